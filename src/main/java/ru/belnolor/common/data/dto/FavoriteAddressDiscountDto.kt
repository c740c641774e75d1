/*
 * Discount amount read from JSON as a nullable, unparsed string.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

data class FavoriteAddressDiscountDto(
    @SerializedName("discountAmount")
    val discountAmount: String?
)
