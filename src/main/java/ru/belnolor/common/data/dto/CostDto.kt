/*
 * Gson model of a price: a numeric value with its currency and description, each nullable.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

data class CostDto(
    @SerializedName("value") val value: Double?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("description") val description: String?,
)
