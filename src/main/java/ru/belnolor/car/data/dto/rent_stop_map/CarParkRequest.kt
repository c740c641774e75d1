/*
 * Gson request body carrying only a nullable coordinates value.
 */
package ru.belnolor.car.data.dto.rent_stop_map

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.LatLonDto

data class CarParkRequest(
    @SerializedName("coordinates") val coordinates: LatLonDto?
)
