/*
 * Display and analytics properties of a GeoJSON feature, read by Gson.
 */
package ru.belnolor.geo_zones.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.AnalyticsEventsWithParamsDto
import ru.belnolor.common.data.dto.HintDto
import ru.belnolor.network.entity.IconUrl

data class GeoJsonProperties(
    @SerializedName("fill")
    val fillColor: String?,
    @SerializedName("fillOpacity")
    val fillOpacity: Float?,
    @SerializedName("stroke")
    val strokeColor: String?,
    @SerializedName("strokeOpacity")
    val strokeOpacity: Float?,
    @SerializedName("strokeWidth")
    val strokeWidth: Float?,
    @SerializedName("radius")
    val radius: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("color")
    val color: String?,
    @SerializedName("iconUrl")
    val iconUrl: IconUrl?,
    @SerializedName("hint")
    val hint: HintDto?,
    @SerializedName("analyticsEventsWithParameters")
    val analyticsEventsWithParameters: List<AnalyticsEventsWithParamsDto>?,
)
