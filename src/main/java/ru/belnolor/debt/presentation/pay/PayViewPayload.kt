package ru.belnolor.debt.presentation.pay

/** While the payment request runs, the screen can't be left. */
data class PayViewPayload(
    val isLoading: Boolean,
)
