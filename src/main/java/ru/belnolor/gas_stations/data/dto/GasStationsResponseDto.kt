/*
 * Gson model of the station list response. Every field starts as null and stays null when its key
 * is absent, which leaves the checks to GasStationsDtoMapper.
 */
package ru.belnolor.gas_stations.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.BaseResponse

class GasStationsResponseDto protected constructor() : BaseResponse(false, null, null, null) {
    @SerializedName("stations")
    val stations: List<Station>? = null

    class Station {
        @SerializedName("id")
        val id: String? = null
        @SerializedName("lat")
        val lat: Double? = null
        @SerializedName("lon")
        val lon: Double? = null
        @SerializedName("type")
        val type: String? = null
    }
}
