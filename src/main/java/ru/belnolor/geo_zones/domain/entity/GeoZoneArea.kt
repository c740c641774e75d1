package ru.belnolor.geo_zones.domain.entity

import ru.belnolor.util.data.LatLon

/**
 * One polygon of a zone: the outer ring and the holes cut out of it.
 */
data class GeoZoneArea(
    val id: String,
    val points: List<LatLon>,
    val borderPolygons: List<List<LatLon>>,
    val properties: GeoZoneProperties,
) {
    val outline: List<LatLon> get() = points
    val holes: List<List<LatLon>> get() = borderPolygons
}
