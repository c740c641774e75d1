package ru.belnolor.bank_cards.domain.entity

/**
 * The payment method just chosen; [id] is the card id for a card, null otherwise.
 */
data class PaymentMethodChangedData(
    val type: PaymentMethodType,
    val id: Int?,
)
