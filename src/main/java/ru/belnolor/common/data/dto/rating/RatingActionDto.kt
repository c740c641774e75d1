/*
 * Gson-mapped action holding a leadsTo value and a text, both nullable.
 */
package ru.belnolor.common.data.dto.rating

import com.google.gson.annotations.SerializedName

data class RatingActionDto(
    @SerializedName("leadsTo") val leadsTo: String?,
    @SerializedName("text") val text: String?
)
