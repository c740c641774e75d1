/*
 * Immutable view state of the consent screen around one ScreenState; copyWith returns a new
 * payload with only that state replaced.
 */
package ru.belnolor.cars_partner.presentation

import ru.belnolor.cars_partner.domain.entity.PartnersCarsConsent
import ru.belnolor.common.domain.ScreenState

internal data class CarsPartnerViewPayload(
    val screenState: ScreenState<PartnersCarsConsent>,
) {
    fun copyWith(screenState: ScreenState<PartnersCarsConsent>) = copy(screenState = screenState)
}
