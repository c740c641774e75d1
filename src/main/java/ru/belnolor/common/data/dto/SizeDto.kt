package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Width and height in dp.
 */
data class SizeDto(
    @SerializedName("width") val width: Int?,
    @SerializedName("height") val height: Int?,
)
