/*
 * Gson location made of coordinates, an address, a description and an optional rotation.
 */
package ru.belnolor.common.data.dto

import com.google.gson.annotations.SerializedName

/**
 * When a constructor call leaves out rotation, it is null.
 */
data class LocationDto(
    @SerializedName("latLon") val latLon: LatLonDto?,
    @SerializedName("address") val address: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("rotation") val rotation: Float? = null,
)
