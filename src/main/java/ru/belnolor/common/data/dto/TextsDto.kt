/*
 * Groups three optional strings for start, middle and end; unlike its siblings, it extends no base
 * class.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

data class TextsDto(
    @SerializedName("start") var start: String?,
    @SerializedName("middle") var middle: String?,
    @SerializedName("end") var end: String?,
)
