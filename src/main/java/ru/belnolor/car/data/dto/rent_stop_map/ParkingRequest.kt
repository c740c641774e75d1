/*
 * Gson request body that pairs nullable coordinates with a nullable state string under the
 * "coordinates" and "state" keys.
 */
package ru.belnolor.car.data.dto.rent_stop_map

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.LatLonDto

data class ParkingRequest(
    @SerializedName("coordinates") val coordinates: LatLonDto?,
    @SerializedName("state") val state: String?
)
