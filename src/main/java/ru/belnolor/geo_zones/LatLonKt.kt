/*
 * Finds which geo zone a point falls in, or a circle around that point. When several areas match,
 * the result is the first one in list order.
 */
@file:JvmName("LatLonKt")

package ru.belnolor.geo_zones

import ru.belnolor.geo_zones.domain.entity.GeoZoneArea
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.data.allPointsInside
import ru.belnolor.util.data.anyPointInside
import ru.belnolor.util.data.circleToPolygon
import ru.belnolor.util.data.isWithinRadius

fun LatLon.findGeoZone(
    geoZoneData: List<GeoZoneArea>,
    radiusMeters: Double? = null
): GeoZoneArea? {
    // A null radius counts as 0.0 here and in the radius check below.
    val latLonPoly = circleToPolygon(
        centre = LatLon(lat, lon),
        radius = radiusMeters ?: 0.0
    )
    geoZoneData.forEach { area ->
        val areaPoly = area.outline
        val areaNotPoly = area.holes
        // An area matches when its outline passes anyPointInside against the circle polygon and
        // none of its holes passes allPointsInside. If that test fails, the outline is then
        // checked with isWithinRadius.
        if (areaPoly.anyPointInside(latLonPoly, false)) {
            if (areaNotPoly.none { it.allPointsInside(latLonPoly, false) }) {
                return area
            }
        }
        if (area.outline.isWithinRadius(lat, lon, radiusMeters ?: 0.0)) {
            return area
        }
    }
    return null
}

/**
 * Parameters come in a different order than in findGeoZone, so callers that pass them by position
 * must follow this order.
 */
fun LatLon.isInGeoZone(
    radiusMeters: Double? = null,
    geoZoneData: List<GeoZoneArea>
) = findGeoZone(geoZoneData, radiusMeters) != null
