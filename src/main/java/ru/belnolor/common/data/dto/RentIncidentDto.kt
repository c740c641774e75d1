/*
 * Gson model of an incident: a title and a style string.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

data class RentIncidentDto(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("style")
    val style: String? = null,
)
