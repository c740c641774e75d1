// Stand-in for the map SDK's coordinates (ru.alneria.sdk.coordinates): points on the sphere and
// the great-circle maths the SDK computes natively, written out on a spherical earth.
package ru.alneria.sdk.coordinates

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import ru.alneria.sdk.geometry.Elevation
import ru.alneria.sdk.geometry.GeoPointWithElevation

data class Latitude(val value: Double)

data class Longitude(val value: Double)

/** Direction in degrees clockwise from north. */
@JvmInline
value class Bearing(val value: Double)

data class GeoPoint(val latitude: Latitude, val longitude: Longitude) {
    constructor(latitude: Double, longitude: Double) : this(Latitude(latitude), Longitude(longitude))

    val isValid: Boolean
        get() = latitude.value in -90.0..90.0 && longitude.value in -180.0..180.0

    companion object
}

fun GeoPoint.withElevation(elevation: Elevation): GeoPointWithElevation =
    GeoPointWithElevation(latitude, longitude, elevation)

data class GeoRect(val southWestPoint: GeoPoint, val northEastPoint: GeoPoint)

object CoordinatesGlobal {
    private const val EARTH_RADIUS = 6371008.8

    private fun Double.rad() = Math.toRadians(this)

    /** Initial bearing of the great circle from [from] to [to]. */
    @JvmStatic
    fun calculateBearing(from: GeoPoint, to: GeoPoint): Bearing {
        val lat1 = from.latitude.value.rad()
        val lat2 = to.latitude.value.rad()
        val dLon = (to.longitude.value - from.longitude.value).rad()
        val y = sin(dLon) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
        return Bearing((Math.toDegrees(atan2(y, x)) + 360) % 360)
    }

    /** Great-circle distance in metres. */
    @JvmStatic
    fun calculateDistance(from: GeoPoint, to: GeoPoint): Double {
        val dLat = (to.latitude.value - from.latitude.value).rad()
        val dLon = (to.longitude.value - from.longitude.value).rad()
        val a = sin(dLat / 2).let { it * it } +
            cos(from.latitude.value.rad()) * cos(to.latitude.value.rad()) * sin(dLon / 2).let { it * it }
        return 2 * EARTH_RADIUS * asin(sqrt(a))
    }

    /** The point [meters] away from [point] along [bearing]. */
    @JvmStatic
    fun move(point: GeoPoint, bearing: Bearing, meters: Float): GeoPoint {
        val angle = meters / EARTH_RADIUS
        val lat1 = point.latitude.value.rad()
        val lon1 = point.longitude.value.rad()
        val b = bearing.value.rad()
        val lat2 = asin(sin(lat1) * cos(angle) + cos(lat1) * sin(angle) * cos(b))
        val lon2 = lon1 + atan2(sin(b) * sin(angle) * cos(lat1), cos(angle) - sin(lat1) * sin(lat2))
        return GeoPoint(Math.toDegrees(lat2), (Math.toDegrees(lon2) + 540) % 360 - 180)
    }
}
