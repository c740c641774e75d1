package ru.belnolor.transit.domain.entity

import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneProperties

/**
 * The destination zones to draw, the style of the zone under the chosen point, and the point's
 * colour (null when the server gives none).
 */
data class TransitPolygonsData(
    val destinationZone: GeoZone,
    val activeProperties: GeoZoneProperties,
    val pointColor: String?,
)
