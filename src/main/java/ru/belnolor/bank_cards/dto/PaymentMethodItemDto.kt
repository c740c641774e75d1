/*
 * Base Gson model for payment method items, holding only the id key.
 */
package ru.belnolor.bank_cards.dto

import com.google.gson.annotations.SerializedName

open class PaymentMethodItemDto {
    @SerializedName("id")
    var id: String? = null
}
