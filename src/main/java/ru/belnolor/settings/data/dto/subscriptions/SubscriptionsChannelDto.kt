/*
 * Gson model of one channel; every field is nullable, so an absent key arrives as null.
 */
package ru.belnolor.settings.data.dto.subscriptions

import com.google.gson.annotations.SerializedName

data class SubscriptionsChannelDto(
    @SerializedName("code")
    val code: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("enabled")
    val enabled: Boolean?,
)
