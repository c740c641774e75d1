package ru.belnolor.bank_cards.domain.entity

import java.io.Serializable

/**
 * A linked payment method: a bank card or SberPay.
 */
data class BankCard(
    val id: String,
    val title: String,
    val type: Type,
    val paymentSystem: String,
    val isPrimary: Boolean,
    val iconUrl: String,
) : Serializable {
    enum class Type { CARD, SBERPAY }
}
