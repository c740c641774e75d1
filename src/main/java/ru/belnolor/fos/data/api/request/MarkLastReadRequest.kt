package ru.belnolor.fos.data.api.request

import com.google.gson.annotations.SerializedName

/** Messages up to [lastReadTime] (ISO) count as read. */
internal data class MarkLastReadRequest(
    @SerializedName("lastReadTime")
    val lastReadTime: String,
)
