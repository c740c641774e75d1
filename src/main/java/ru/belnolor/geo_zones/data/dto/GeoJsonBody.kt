/*
 * The root object of a GeoJSON response as read by Gson.
 */
package ru.belnolor.geo_zones.data.dto

import com.google.gson.annotations.SerializedName

data class GeoJsonBody(
    @SerializedName("features")
    val features: List<GeoJsonFeature>?,
)
