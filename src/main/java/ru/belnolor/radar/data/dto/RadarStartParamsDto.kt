package ru.belnolor.radar.data.dto

import com.google.gson.annotations.SerializedName
import java.util.Calendar

/**
 * Body of api/v3/radar/start: the search point, walking time, start (null for now) and waiting
 * time in seconds, auto-booking and the filters.
 */
data class RadarStartParamsDto(
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lon") val lon: Double?,
    @SerializedName("time") val time: Int,
    @SerializedName("timeStart") val timeStart: Calendar?,
    @SerializedName("timeWaiting") val timeWaiting: Long,
    @SerializedName("autoBook") val autoBook: Boolean,
    @SerializedName("options") val options: List<String>?,
    @SerializedName("class") val clazz: List<Long>?,
    @SerializedName("destinationRegionIds") val destinationRegionIds: List<Long>?,
)
