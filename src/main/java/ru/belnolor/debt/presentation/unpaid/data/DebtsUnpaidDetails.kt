package ru.belnolor.debt.presentation.unpaid.data

import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

/** The server's unpaid-debts ui, read back: each debt's title and amount, and the buttons. */
internal data class DebtsUnpaidDetails(
    val title: String,
    val debts: List<Debt>,
    val buttons: List<ActionButtonUiBlock>,
) {
    data class Debt(val title: String, val amount: String)
}
