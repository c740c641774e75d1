/*
 * Conversions between DGisCoordinates, LatLon and the SDK's GeoPoint, plus a great-circle distance
 * and a converter for closed polygon rings.
 */
package ru.belnolor.deli_dgis.extensions

import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.extensions.roundTo
import ru.alneria.sdk.coordinates.GeoPoint
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

// Haversine distance in meters
fun DGisCoordinates.distance(other: DGisCoordinates): Double {
    val dLat = Math.toRadians(other.lat - lat)
    val dLon = Math.toRadians(other.lon - lon)
    // Sphere radius in meters, so the formula's result is in meters.
    val radius = 6378137
    val alpha =
        2.0 * radius * asin(
            sqrt(
                sin(dLat / 2).pow(2.0) +
                    cos(Math.toRadians(lat)) * cos(Math.toRadians(other.lat)) * sin(dLon / 2).pow(2.0),
            ),
        )
    return alpha
}

fun DGisCoordinates.toLatLon(): LatLon = LatLon(lat.roundTo(6), lon.roundTo(6))

fun DGisCoordinates.toGeoPoint(): GeoPoint = GeoPoint(lat, lon)

fun List<DGisCoordinates>.toClosedGeoPoints(): List<GeoPoint>? {
    fun List<DGisCoordinates>.isClosed(): Boolean = firstOrNull() == lastOrNull()
    // A ring must repeat its first point at the end and hold at least four points, so [A, B, C, A]
    // passes; an empty list counts as closed but fails the size check.
    if (!isClosed() || size < 4) return null
    return map { GeoPoint(it.lat, it.lon) }
}

fun GeoPoint.toDGisCoordinates(): DGisCoordinates = DGisCoordinates(latitude.value, longitude.value)
