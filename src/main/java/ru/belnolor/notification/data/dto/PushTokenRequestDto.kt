/*
 * Request body that carries the push token and a platform string as JSON.
 */
package ru.belnolor.notification.data.dto

import com.google.gson.annotations.SerializedName

data class PushTokenRequestDto(
    @SerializedName("pushToken")
    val pushToken: String,
    @SerializedName("platform")
    val platform: String,
)
