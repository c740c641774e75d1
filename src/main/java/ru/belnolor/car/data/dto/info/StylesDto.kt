/*
 * Gson model of four optional colours, for title, background, content and border, kept as unparsed
 * strings.
 */
package ru.belnolor.car.data.dto.info

import com.google.gson.annotations.SerializedName

data class StylesDto(
        @SerializedName("titleColor") val titleColor: String?,
        @SerializedName("backgroundColor") val backgroundColor: String?,
        @SerializedName("contentColor") val contentColor: String?,
        @SerializedName("borderColor") val borderColor: String?
)
