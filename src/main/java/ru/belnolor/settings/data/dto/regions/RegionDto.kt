/*
 * Describes one region parsed from JSON: id, title and code, a latitude and longitude, a radius, a
 * timezone and GeoJSON geometry under the key geojson.
 */
package ru.belnolor.settings.data.dto.regions

import com.google.gson.annotations.SerializedName

import ru.belnolor.geo_zones.data.dto.GeoJsonBody

/**
 * As a data class, equals, hashCode and toString cover all eight properties, including the private
 * radius; because geoJson has no default, Kotlin generates no no-argument constructor.
 */
data class RegionDto(

    @SerializedName(KEY_ID)
    val id: String? = null,

    @SerializedName(KEY_TITLE)
    val title: String? = null,

    @SerializedName(KEY_CODE)
    val code: String? = null,

    @SerializedName(KEY_LAT)
    val lat: Double? = null,

    @SerializedName(KEY_LON)
    val lon: Double? = null,

    @SerializedName(KEY_RADIUS)
    private val radius: Int? = null,

    @SerializedName(KEY_TIMEZONE)
    val timezone: String? = null,

    @SerializedName(KEY_GEO_JSON)
    val geoJson: GeoJsonBody?

) {

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_TITLE = "title"
        private const val KEY_CODE = "code"
        private const val KEY_LAT = "lat"
        private const val KEY_LON = "lon"
        private const val KEY_RADIUS = "radius"
        private const val KEY_TIMEZONE = "timezone"
        private const val KEY_GEO_JSON = "geojson"
    }
}
