/*
 * The style of a zone's pin marker: fill, stroke and radius.
 */
package ru.belnolor.geo_zones.domain.entity

data class GeoZonePinProperties(
    val fillColor: String,
    val strokeColor: String,
    val strokeWidth: Float,
    val radius: Int,
)
