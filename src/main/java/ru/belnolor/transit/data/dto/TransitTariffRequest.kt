package ru.belnolor.transit.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.LatLonDto

/**
 * The car and tariff asked about, and the chosen destination point.
 */
data class TransitTariffRequest(
    @SerializedName("carId") val carId: Int,
    @SerializedName("tariffId") val tariffId: String,
    @SerializedName("coordinates") val coordinates: LatLonDto,
)
