package ru.belnolor.debt.domain.entity

import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/** A debt split into parts: each part's status, amount and pay action, and paying it all. */
data class PayPartsDetailsData(
    val title: String,
    val subtitle: String,
    val items: List<PayPartsUiItem>,
    val actionButton: ActionButtonUiBlock?,
) {
    data class PayPartsUiItem(
        val id: String,
        val cost: String,
        val status: String,
        val block: ActionPayPartsUiBlock?,
    )

    data class ActionPayPartsUiBlock(
        val title: String,
        val action: UiBlockAction?,
    )
}
