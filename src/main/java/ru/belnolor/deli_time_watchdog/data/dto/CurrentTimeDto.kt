package ru.belnolor.deli_time_watchdog.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The server's time; timestamp is in milliseconds since the epoch, null when the server sent none.
 */
data class CurrentTimeDto(
    @SerializedName("timestamp")
    val timestamp: Long? = null,
)
