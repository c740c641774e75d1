/*
 * Gson body of the rent stop request. Every field is nullable, the photos list is untyped, and the
 * parking place is split into level and number strings.
 */
package ru.belnolor.car.data.dto.ride

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.LatLonDto

data class StopRentRequest(
    @SerializedName("photos") val photos: List<*>?,
    @SerializedName("skipPhoto") val skipPhoto: Boolean?,
    @SerializedName("photoElapsedTime") val photoElapsedTime: Long?,
    @SerializedName("parking") val parking: Parking?,
    @SerializedName("coordinates") val coordinates: LatLonDto?,
) {
    data class Parking(
        @SerializedName("placeLevel") val placeLevel: String?,
        @SerializedName("placeNumber") val placeNumber: String?,
    )
}
