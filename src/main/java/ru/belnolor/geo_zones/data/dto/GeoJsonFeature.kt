/*
 * A single GeoJSON feature. Any field is null when its key is missing.
 */
package ru.belnolor.geo_zones.data.dto

import com.google.gson.annotations.SerializedName

data class GeoJsonFeature(
    @SerializedName("id")
    val id: String?,
    @SerializedName("geometry")
    val geometry: GeoJsonGeometry?,
    @SerializedName("properties")
    val properties: GeoJsonProperties?,
)
