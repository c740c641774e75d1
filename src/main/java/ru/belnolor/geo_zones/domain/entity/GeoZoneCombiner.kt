package ru.belnolor.geo_zones.domain.entity

/**
 * The areas and pins collected from one list of GeoJSON features.
 */
data class GeoZoneCombiner(
    val areas: List<GeoZoneArea>,
    val pins: List<GeoZonePin>,
)
