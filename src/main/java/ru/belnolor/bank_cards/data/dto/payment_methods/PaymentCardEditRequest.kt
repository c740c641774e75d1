/*
 * Body for card delete and restore, sending the card id as "id".
 */
package ru.belnolor.bank_cards.data.dto.payment_methods

import com.google.gson.annotations.SerializedName

data class PaymentCardEditRequest(
    @SerializedName("id")
    val id: String,
)
