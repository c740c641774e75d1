/*
 * Gson request body that picks a payment method by type and an optional id.
 */
package ru.belnolor.bank_cards.data.dto.payment_methods

import com.google.gson.annotations.SerializedName

data class PaymentMethodChangeRequest(
    @SerializedName("type")
    val type: String,

    @SerializedName("id")
    val id: Int?,
)
