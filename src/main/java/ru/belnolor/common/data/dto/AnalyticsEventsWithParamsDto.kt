/*
 * Holds one analytics event: a title plus raw, unparsed JSON parameters.
 */
package ru.belnolor.common.data.dto

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class AnalyticsEventsWithParamsDto(
    @SerializedName("title")
    val title: String?,
    @SerializedName("parameters")
    val parameters: JsonElement?,
)
