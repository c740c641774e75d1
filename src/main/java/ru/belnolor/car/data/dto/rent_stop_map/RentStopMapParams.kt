/*
 * Two optional Gson-mapped flags, both null by default: whether skipping coordinates is allowed,
 * and whether coordinates are skipped.
 */
package ru.belnolor.car.data.dto.rent_stop_map

import com.google.gson.annotations.SerializedName

data class RentStopMapParams(

    @SerializedName("isSkipCoordinatesAllowed")
    val isSkipCoordinatesAllowed: Boolean? = null,

    @SerializedName("isSkipCoordinates")
    val isSkipCoordinates: Boolean? = null
)
