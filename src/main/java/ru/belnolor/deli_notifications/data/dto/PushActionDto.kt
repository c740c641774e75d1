package ru.belnolor.deli_notifications.data.dto

import com.google.gson.annotations.SerializedName

/**
 * One button of a push, from the JSON list in its "buttons" data field.
 */
data class PushActionDto(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("url")
    val url: String?,
)
