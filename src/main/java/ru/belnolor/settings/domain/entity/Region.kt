/*
 * Describes a region by id, code, title, coordinates, timezone offset and its GeoZone.
 */
package ru.belnolor.settings.domain.entity

import ru.belnolor.geo_zones.domain.entity.GeoZone

data class Region(
    val id: String,
    val code: String,
    val title: String,
    val lat: Double,
    val lon: Double,
    val timezoneOffset: Long,
    val geoZone: GeoZone,
)
