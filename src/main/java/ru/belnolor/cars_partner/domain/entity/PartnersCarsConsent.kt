package ru.belnolor.cars_partner.domain.entity

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/**
 * The consent sheet: [headerTitle] in the sheet header, [title] above the [blocks].
 */
data class PartnersCarsConsent(
    val headerTitle: String,
    val title: String,
    val blocks: List<UiBlock>,
    val actionButtons: List<ActionButtonUiBlock>,
)
