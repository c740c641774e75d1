/*
 * Gson model of an area as left and right sides, each holding nullable upper and bottom LatLonDto
 * points.
 */
package ru.belnolor.cars.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.LatLonDto

data class Bounds(
    @SerializedName("left") val left: BoundSide?,
    @SerializedName("right") val right: BoundSide?
) {

    data class BoundSide(
        @SerializedName("upper") val upper: LatLonDto?,
        @SerializedName("bottom") val bottom: LatLonDto?
    )
}
