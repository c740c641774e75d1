/*
 * Request body for the analytics log: the event name and its params, serialized by Gson under
 * these keys.
 */
package ru.belnolor.analytics_log_sender.data.dto

import com.google.gson.annotations.SerializedName

data class AnalyticsLogRequest(
    @SerializedName("eventName")
    val eventName: String,
    @SerializedName("params")
    val params: Map<String, Any?>,
)
