/*
 * Gson model of one car feature with a title, an icon, background and arrow colours, an action and
 * analytics events; every field is nullable.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.ActionDto
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.network.entity.IconUrl

/**
 * The JSON key analyticsEventsWithParameters fills analyticsEventsWithParams.
 */
data class CarFeatureDto(
    @SerializedName("title") val title: String?,
    @SerializedName("iconUrl") val iconUrl: IconUrl?,
    @SerializedName("backgroundColor") val backgroundColor: String?,
    @SerializedName("arrowColor") val arrowColor: String?,
    @SerializedName("action") val action: ActionDto?,
    @SerializedName("analyticsEventsWithParameters") val analyticsEventsWithParams: List<AnalyticsEventsWithParamsDto>?
)
