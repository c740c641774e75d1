/*
 * Describes a map rectangle by two corners and answers containment and enlargement queries.
 * contains checks that both corners of another area lie inside this area's latitude and longitude
 * spans. inflate returns a larger area whose coordinates are rounded to six decimals.
 */
package ru.belnolor.util.data

import kotlin.math.max
import kotlin.math.min
import ru.belnolor.util.extensions.roundTo

data class MapArea(val northEast: LatLon, val southWest: LatLon) {
    /**
     * The corners may come in either order; both orders give the same span, and the bounds are
     * inclusive.
     */
    private fun isLatInRange(lat: Double): Boolean = if (southWest.lat <= northEast.lat) southWest.lat <= lat && lat <= northEast.lat else northEast.lat <= lat && lat <= southWest.lat

    private fun isLngInRange(lng: Double): Boolean = if (southWest.lon <= northEast.lon) southWest.lon <= lng && lng <= northEast.lon else northEast.lon <= lng && lng <= southWest.lon

    fun contains(area: MapArea): Boolean =
            (isLatInRange(area.northEast.lat) && isLngInRange(area.northEast.lon)) &&
                    (isLatInRange(area.southWest.lat) && isLngInRange(area.southWest.lon))

    fun inflate(): MapArea {
        // Latitude grows by a quarter of its span on each side and longitude by half; e.g. lat
        // 10..20 becomes 7.5..22.5 and lon 0..4 becomes -2..6.
        val latDelta = (max(northEast.lat, southWest.lat) - min(northEast.lat, southWest.lat)) / 4
        val lngDelta = (max(northEast.lon, southWest.lon) - min(northEast.lon, southWest.lon)) / 2
        return MapArea(
                LatLon(roundTo(northEast.lat + latDelta, 6), roundTo(northEast.lon + lngDelta, 6)),
                LatLon(roundTo(southWest.lat - latDelta, 6), roundTo(southWest.lon - lngDelta, 6))
        )
    }

    private companion object {
        fun roundTo(value: Double, decimalCount: Int): Double = value.roundTo(decimalCount)
    }
}
