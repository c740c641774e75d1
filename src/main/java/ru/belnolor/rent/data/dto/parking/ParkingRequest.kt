/*
 * Body of RentApi.getParking: the location, which may be null.
 */
package ru.belnolor.rent.data.dto.parking

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.LatLonDto

data class ParkingRequest(
    @SerializedName("location") val location: LatLonDto?,
)
