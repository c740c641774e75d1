package ru.belnolor.sberpay.domain.entity

/**
 * The invoice the bank issued for a SberPay payment.
 */
data class SberPayParams(
    val merchantLogin: String,
    val bankInvoiceId: String,
    val orderNumber: String,
)
