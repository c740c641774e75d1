package ru.belnolor.transit.domain.entity

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/**
 * A transit tariff's terms for the chosen point; confirmationData (raw JSON) is what booking
 * confirmation is opened with.
 */
data class TransitZoneInfoData(
    val tariffId: String,
    val confirmationData: String?,
    val title: String,
    val modules: List<UiBlock>,
    val button: ActionButtonUiBlock?,
)
