package ru.belnolor.debt.presentation.unpaid

import ru.belnolor.debt.presentation.unpaid.data.DebtsUnpaidDetails

/** isActionsEnabled is true from the pay click until the payment fails. */
internal data class DebtsUnpaidViewPayload(
    val data: DebtsUnpaidDetails,
    val isActionsEnabled: Boolean,
)
