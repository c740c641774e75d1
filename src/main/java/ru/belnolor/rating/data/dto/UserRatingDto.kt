/*
 * Only the current rating text, read from the JSON key currentText.
 */
package ru.belnolor.rating.data.dto

import com.google.gson.annotations.SerializedName

data class UserRatingDto(
    @SerializedName("currentText")
    val currentText: String?,
)
