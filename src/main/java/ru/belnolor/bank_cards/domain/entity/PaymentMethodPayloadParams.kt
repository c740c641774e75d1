/*
 * Serializable payload: a type string and optional card details (id, title, main flag), null by
 * default.
 */
package ru.belnolor.bank_cards.domain.entity

import java.io.Serializable

data class PaymentMethodPayloadParams(
    val type: String,
    val bankCard: BankCard? = null
) : Serializable {
    data class BankCard(
        val cardId: String,
        val title: String,
        val isMain: Boolean
    ) : Serializable
}
