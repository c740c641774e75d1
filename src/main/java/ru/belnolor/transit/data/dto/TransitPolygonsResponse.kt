/*
 * Response carrying the transit polygons: a GeoJSON body plus the style properties of the active
 * polygon and its point, with error fields inherited from PayloadErrorResponse. Every field is
 * nullable, so absent keys simply stay null.
 */
package ru.belnolor.transit.data.dto

import com.google.gson.annotations.SerializedName
import ru.belnolor.common.data.dto.response.PayloadErrorResponse
import ru.belnolor.geo_zones.data.dto.GeoJsonBody
import ru.belnolor.geo_zones.data.dto.GeoJsonProperties

data class TransitPolygonsResponse(
    @SerializedName("geoJson")
    val geoJson: GeoJsonBody? = null,

    @SerializedName("active")
    val active: ActivePolygonPropertiesDto? = null,
) : PayloadErrorResponse() {

    data class ActivePolygonPropertiesDto(
        @SerializedName("polygon")
        val polygon: GeoJsonProperties? = null,

        @SerializedName("point")
        val point: GeoJsonProperties? = null,
    )
}
