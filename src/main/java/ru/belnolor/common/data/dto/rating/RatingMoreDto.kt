/*
 * Gson link made of its display text and the link string, both nullable.
 */
package ru.belnolor.common.data.dto.rating

import com.google.gson.annotations.SerializedName

data class RatingMoreDto(
    @SerializedName("text") val text: String?,
    @SerializedName("link") val link: String?,
)
