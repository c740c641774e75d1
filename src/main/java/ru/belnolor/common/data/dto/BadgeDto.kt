package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A legacy badge; colours are "#RRGGBB" or "#AARRGGBB" strings.
 */
data class BadgeDto(
    @SerializedName("id") val id: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("textColor") val textColor: String?,
    @SerializedName("backgroundColor") val backgroundColor: String?,
)
