/*
 * Gson coordinate pair whose parts are both nullable.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

data class LatLonDto(
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lon") val lon: Double?,
) {
    /**
     * Builds a pair from non-null values named latitude and longitude.
     */
    constructor(latitude: Double, longitude: Double) : this(lat = latitude, lon = longitude)
}
