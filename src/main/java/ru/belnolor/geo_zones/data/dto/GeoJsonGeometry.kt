/*
 * GeoJSON geometry shapes. Following the GeoJSON standard, each position is a [longitude,
 * latitude] list.
 */
package ru.belnolor.geo_zones.data.dto

import com.google.gson.annotations.SerializedName

sealed class GeoJsonGeometry {

    @SerializedName("type")
    private val type: String? = null

    /**
     * The coordinates are a list of rings, each ring a list of positions.
     */
    data class Polygon(
        @SerializedName("coordinates")
        val coordinates: List<List<List<Double>>>?,
    ) : GeoJsonGeometry()

    /**
     * The coordinates are a list of polygons, each shaped like the coordinates of Polygon.
     */
    data class MultiPolygon(
        @SerializedName("coordinates")
        val coordinates: List<List<List<List<Double>>>>?,
    ) : GeoJsonGeometry()

    data class Point(
        @SerializedName("coordinates")
        val coordinates: List<Double>?,
    ) : GeoJsonGeometry()
}
