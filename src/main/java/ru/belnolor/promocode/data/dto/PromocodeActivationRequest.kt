/*
 * Wraps the promo code, which Gson serializes under the key promoCode.
 */
package ru.belnolor.promocode.data.dto

import com.google.gson.annotations.SerializedName

class PromocodeActivationRequest(
    @SerializedName("promoCode")
    private val promoCode: String
)
