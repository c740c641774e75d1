/*
 * Holds zone areas, map pins and untyped hint items for one zone type.
 */
package ru.belnolor.geo_zones.domain.entity

data class GeoZone(
    val type: GeoZoneType,
    val data: List<GeoZoneArea>,
    val pins: List<GeoZonePin>,
    val hint: List<Any>
)
