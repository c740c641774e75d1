/*
 * Gson-serialized request body naming a car and a tariff, plus a coordinate pair, sent to the
 * fix-tariff endpoint.
 */
package ru.belnolor.fix.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.LatLonDto

data class FixTariffRequest(
    @SerializedName("carId")
    val carId: String,
    @SerializedName("tariffId")
    val tariffId: String,
    @SerializedName("coordinates")
    val coordinates: LatLonDto,
)
