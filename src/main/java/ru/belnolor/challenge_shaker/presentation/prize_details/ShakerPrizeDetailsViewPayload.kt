/*
 * Wraps the details screen state. withState returns a copy with the state replaced and leaves this
 * payload unchanged.
 */
package ru.belnolor.challenge_shaker.presentation.prize_details

import ru.belnolor.challenge_shaker.domain.entity.ShakerPrizeDetailsData
import ru.belnolor.common.domain.ScreenState

/** The prize details as loaded. */
data class ShakerPrizeDetailsViewPayload(val screenState: ScreenState<ShakerPrizeDetailsData>) {
    fun withState(state: ScreenState<ShakerPrizeDetailsData>) = copy(screenState = state)
}
