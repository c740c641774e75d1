package ru.belnolor.debt.domain.entity

/** After a payment: whether debts are still unpaid. */
data class PayResultData(
    val hasUnpaidField: Boolean,
)
