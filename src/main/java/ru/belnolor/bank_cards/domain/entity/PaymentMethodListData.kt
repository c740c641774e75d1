package ru.belnolor.bank_cards.domain.entity

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/**
 * The payment methods screen body: its blocks in server order and the optional button under them.
 */
data class PaymentMethodListData(
    val uiBlocks: List<UiBlock>,
    val button: ActionButtonUiBlock?,
) {
    val actionButton: ActionButtonUiBlock? get() = button
}
