/*
 * An axis-aligned box given by its four edges, with corner helpers and a builder that fits the box
 * around a coordinate list.
 */
package ru.belnolor.deli_dgis.data

import kotlin.math.max
import kotlin.math.min

data class DGisLatLngBounds(
    val northLatitude: Double,
    val eastLongitude: Double,
    val southLatitude: Double,
    val westLongitude: Double,
) {
    fun getNorthEast() = DGisCoordinates(northLatitude, eastLongitude)
    fun getSouthWest() = DGisCoordinates(southLatitude, westLongitude)

    companion object {
        fun fromCoordinates(coordinates: List<DGisCoordinates>): DGisLatLngBounds {
            // The edges start at opposite extremes so the first coordinate replaces all four. For
            // an empty list the result stays inverted: north -90, south 90, east -MAX_VALUE, west
            // MAX_VALUE.
            var (north, east, south, west) = listOf(-90.0, -Double.MAX_VALUE, 90.0, Double.MAX_VALUE)
            // Flattening and chunking by two re-pairs each latitude with its longitude. For
            // example, (10, 20) and (30, -5) give north 30, south 10, east 20, west -5.
            coordinates.flatMap { listOf(it.latitude, it.longitude) }
                .chunked(size = 2)
                .forEach { (latitude, longitude) ->
                    north = max(a = north, b = latitude)
                    east = max(a = east, b = longitude)
                    south = min(a = south, b = latitude)
                    west = min(a = west, b = longitude)
                }
            return DGisLatLngBounds(
                northLatitude = north,
                eastLongitude = east,
                southLatitude = south,
                westLongitude = west
            )
        }
    }
}
