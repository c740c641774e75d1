package ru.belnolor.radar.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

/**
 * Answer of api/v2/radar/status; [radar] is absent while no search runs.
 */
class RadarStatusResponseDto(
    @SerializedName("radar") val radar: Radar? = null,
) : BaseResponse() {

    /**
     * A running search: [date] is its start, [secondsLeft] the time it still waits, [walkTimeMinutes]
     * the walking time as the server scales it.
     */
    data class Radar(
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lon") val lon: Double? = null,
        @SerializedName("autoBook") val autoBook: Boolean? = null,
        @SerializedName("time") val walkTimeMinutes: Int? = null,
        @SerializedName("date") val date: String? = null,
        @SerializedName("secondsLeft") val secondsLeft: Int? = null,
        @SerializedName("messageBooking") val messageBooking: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
    )
}
