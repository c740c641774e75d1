package ru.belnolor.geo_zones.domain.entity

/**
 * Colours already carry their opacity (see withOpacity).
 */
data class GeoZoneProperties(
    val fillColor: String,
    val strokeColor: String,
    val strokeWidth: Float,
)
