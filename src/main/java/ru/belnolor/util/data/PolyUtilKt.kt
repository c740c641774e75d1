/*
 * Geometry helpers for LatLon points in degrees: point-in-polygon tests, points built around a
 * centre, and ellipsoidal distance. containsLocation walks each polygon edge, starting with the
 * closing edge from the last vertex to the first. It shifts longitudes so each edge starts at
 * offset zero and asks rayCrossesEdge whether the point's southward ray crosses that edge; an odd
 * count means inside. squareAround and circleToPolygon build point lists, which allPointsInside
 * and anyPointInside test against a polygon, and isWithinRadius measures with vincentyDistance.
 */
@file:JvmName("PolyUtilKt")

package ru.belnolor.util.data

import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.tan

fun List<LatLon>.containsLocation(latitude: Double, longitude: Double, geodesic: Boolean): Boolean {
    val lat = Math.toRadians(latitude)
    val lng = Math.toRadians(longitude)
    // The list must not be empty, because this[size - 1] throws on an empty list.
    val prev = this[size - 1]
    var prevLat = Math.toRadians(prev.lat)
    var prevLng = Math.toRadians(prev.lon)
    var crossings = 0
    for (point in this) {
        // Offset longitudes by -prevLng.
        val offsetLng = normalizeAngle(lng - prevLng, -PI, PI)
        // A point that matches the previous vertex counts as inside at once.
        if (lat == prevLat && offsetLng == 0.0) {
            return true
        }
        val pointLat = Math.toRadians(point.lat)
        val pointLng = Math.toRadians(point.lon)
        val deltaLng = pointLng - prevLng
        if (rayCrossesEdge(
                        prevLat, pointLat, normalizeAngle(deltaLng, -PI, PI),
                        lat, offsetLng, geodesic
                )
        ) {
            ++crossings
        }
        prevLat = pointLat
        prevLng = pointLng
    }
    // Even-odd rule: an odd number of crossings means the point is enclosed.
    return crossings % 2 != 0
}

/**
 * Returns four points at radius metres to the north, east, south and west, in that order; they are
 * the tips of a diamond, not square corners.
 */
fun squareAround(latLon: LatLon, radius: Double) = listOf(
        destinationPoint(latLon, radius, 0.0),
        destinationPoint(latLon, radius, 90.0),
        destinationPoint(latLon, radius, 180.0),
        destinationPoint(latLon, radius, 270.0)
)

/**
 * Mean Earth radius in metres, used for the spherical formulas.
 */
private const val EARTH_RADIUS_METERS = 6371009.0
/**
 * Spherical destination formula. E.g. from 0,0 at heading 90 over 111195 m the angular distance is
 * about 0.01745 rad, giving about 0, 1. The longitude is the start plus the offset and is not
 * wrapped into -180..180.
 */
private fun destinationPoint(from: LatLon, distanceMeters: Double, headingDeg: Double): LatLon {
    val angularDistance = distanceMeters / EARTH_RADIUS_METERS
    val headingRad = Math.toRadians(headingDeg)
    val fromLatRad = Math.toRadians(from.lat)
    val fromLonRad = Math.toRadians(from.lon)

    val cosAngularDistance = cos(angularDistance)
    val sinAngularDistance = sin(angularDistance)
    val sinFromLat = sin(fromLatRad)
    val cosFromLat = cos(fromLatRad)

    val sinLat = cosAngularDistance * sinFromLat + sinAngularDistance * cosFromLat * cos(headingRad)
    val dLon = atan2(
            sinAngularDistance * cosFromLat * sin(headingRad),
            cosAngularDistance - sinFromLat * sinLat
    )
    return LatLon(Math.toDegrees(asin(sinLat)), Math.toDegrees(fromLonRad + dLon))
}

fun List<LatLon>.allPointsInside(circle: List<LatLon>, geodesic: Boolean): Boolean {
    // The receiver is the polygon and circle holds the points tested; an empty polygon gives
    // false, while an empty circle gives true.
    return if (this.isEmpty()) false else circle.all { containsLocation(it.lat, it.lon, geodesic) }
}

fun List<LatLon>.anyPointInside(circle: List<LatLon>, geodesic: Boolean): Boolean {
    // An empty polygon or an empty circle gives false.
    return if (this.isEmpty()) false else circle.any { containsLocation(it.lat, it.lon, geodesic) }
}

// Approximates the circle by points taken every 0.3 radians.
fun circleToPolygon(centre: LatLon, radius: Double): List<LatLon> = ArrayList<LatLon>().apply {
    // Flat approximation: the latitude offset is sin(angle)·r, and the longitude offset is divided
    // by cos(latitude) so it widens away from the equator.
    val centreLatRad = centre.lat * (PI / 180)
    val centreLonRad = centre.lon * (PI / 180)
    val angularRadius = radius / EARTH_RADIUS_METERS
    var angle = 0.0
    // The angle takes the values 0, 0.3, … up to about 6.0, which gives 21 points; the last point
    // does not repeat the first.
    while (angle <= 2 * PI) {
        val lat = sin(angle) * angularRadius + centreLatRad
        val lon = cos(angle) * angularRadius / cos(centreLatRad) + centreLonRad
        add(LatLon(lat / (PI / 180), lon / (PI / 180)))
        angle += 0.3
    }
}

/**
 * True if any point lies within radius metres of the given point by ellipsoidal distance; an empty
 * list gives false.
 */
fun List<LatLon>.isWithinRadius(latitude: Double, longitude: Double, radius: Double) = any {
    vincentyDistance(
            //distance between first location and the center point
            latitude,
            longitude,
            it.lat,
            it.lon
    ) <= radius
}

/**
 * Takes radians; e.g. 0 gives ln(tan(π/4)) = 0, and the value grows without bound toward the pole.
 */
fun mercatorLatitude(latitude: Double): Double {
    return ln(tan(Math.PI * 0.25 + latitude * 0.5))
}

/**
 * Maps n into [min, max). E.g. n = 4 with -π..π: floorMod(4 + π, 2π) ≈ 0.858, minus π gives ≈
 * -2.283, which is 4 - 2π.
 */
fun normalizeAngle(n: Double, min: Double, max: Double): Double {
    val interval = max - min
    return if (n >= min && n < max) {
        n
    } else {
        floorMod(n - min, interval) + min
    }
}

/**
 * The edge runs from (latitude1, offset 0) to (latitude2, longitude2 offset) and the point sits at
 * (latitude3, longitude3 offset). A crossing is counted when the point lies on or north of the
 * edge at its own longitude, so the ray runs south from the point.
 */
private fun rayCrossesEdge(
        latitude1: Double,
        latitude2: Double,
        longitude2DeltaToLongitude1: Double,
        latitude3: Double,
        longitude3DeltaToLongitude1: Double,
        geodesic: Boolean
): Boolean {
    // The point's offset must fall strictly between 0 and the edge's end offset on the same side.
    // An edge whose offset is 0 therefore always returns here, which keeps the later divisions
    // away from zero.
    if ((longitude3DeltaToLongitude1 >= 0 && longitude3DeltaToLongitude1 >= longitude2DeltaToLongitude1) ||
            (longitude3DeltaToLongitude1 < 0 && longitude3DeltaToLongitude1 < longitude2DeltaToLongitude1)
    ) {
        return false
    }
    // A point at the south pole never counts.
    if (latitude3 <= -(Math.PI / 2)) {
        return false
    }
    // Edges that touch either pole are ignored.
    if ((latitude1 <= -(Math.PI / 2)) || (latitude2 <= -(Math.PI / 2)) ||
            (latitude1 >= Math.PI / 2) || (latitude2 >= Math.PI / 2)
    ) {
        return false
    }
    // If the line passes through the antimeridian, we can't know for sure.
    if (longitude2DeltaToLongitude1 <= -(Math.PI)) {
        return false
    }
    // The edge latitude, interpolated linearly in longitude at the point's offset. E.g. lat1 0,
    // lat2 0.2, edge offset 0.4, point offset 0.1 gives 0.02 / 0.4 = 0.05.
    val linearLat =
            (latitude1 * (longitude2DeltaToLongitude1 - longitude3DeltaToLongitude1) + latitude2 * longitude3DeltaToLongitude1) /
                    longitude2DeltaToLongitude1

    // Northern hemisphere and point under lat-lng line.
    // Southern hemisphere and point above lat-lng line.
    return if (latitude1 >= 0 && latitude2 >= 0 && latitude3 < linearLat) {
        false
    } else if (latitude1 <= 0 && latitude2 <= 0 && latitude3 >= linearLat) {
        true
    } else if (latitude3 >= (Math.PI / 2)) {
        true
    } else if (geodesic) {
        // Compare the azimuth of the geodetic curve to the azimuth of the ray from
        // (lat1, lng1) to (lat3, lng3).
        tan(latitude3) >= greatCircleLatitude(
                latitude1,
                latitude2,
                longitude2DeltaToLongitude1,
                longitude3DeltaToLongitude1
        )
    } else {
        // Rhumb lines are straight in Mercator space, so both sides are compared as Mercator
        // latitudes.
        mercatorLatitude(latitude3) >= rhumbLatitude(
                latitude1,
                latitude2,
                longitude2DeltaToLongitude1,
                longitude3DeltaToLongitude1
        )
    }
}

/**
 * Gives a result in [0, m) for positive m; e.g. x = -1, m = 2π gives about 5.283.
 */
fun floorMod(x: Double, m: Double) = ((x % m) + m) % m

/**
 * Tangent of the latitude at which the great circle through both edge ends passes the point's
 * longitude offset.
 */
private fun greatCircleLatitude(
        latitude1: Double,
        latitude2: Double,
        longitude2DeltaToLongitude1: Double,
        longitude3DeltaToLongitude1: Double
): Double =
        (tan(latitude1) * sin(longitude2DeltaToLongitude1 - longitude3DeltaToLongitude1) + tan(
                latitude2
        ) * sin(longitude3DeltaToLongitude1)) /
                sin(longitude2DeltaToLongitude1)

/**
 * Interpolates Mercator latitude linearly between the edge ends at the point's offset.
 */
private fun rhumbLatitude(
        latitude1: Double,
        latitude2: Double,
        longitude2DeltaToLongitude1: Double,
        longitude3DeltaToLongitude1: Double
): Double =
        (mercatorLatitude(latitude1) * (longitude2DeltaToLongitude1 - longitude3DeltaToLongitude1) + mercatorLatitude(
                latitude2
        ) * longitude3DeltaToLongitude1) /
                longitude2DeltaToLongitude1


/**
 * Iterative ellipsoidal distance on WGS-84 in metres, taking degrees. lambda is refined until its
 * relative change falls below 1e-12 or 20 passes run, and the last pass's values are used either
 * way.
 */
fun vincentyDistance(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double
): Float {
    val a = 6378137.0
    val b = 6356752.3142
    val f = 1 / 298.257223563 // WGS-84 ellipsiod
    val MAX_ITERS = 20
    // Parameters: decimal degrees
    val U1 = Math.atan((1 - f) * Math.tan(Math.PI / 180 * lat1))
    val U2 = Math.atan((1 - f) * Math.tan(Math.PI / 180 * lat2))
    val cosU1 = Math.cos(U1)
    val cosU2 = Math.cos(U2)
    val sinU1 = Math.sin(U1)
    val sinU2 = Math.sin(U2)
    val cosU1cosU2 = cosU1 * cosU2
    val sinU1sinU2 = sinU1 * sinU2
    var sigma = 0.0
    var deltaSigma = 0.0
    var A = 0.0
    val l = Math.PI / 180 * lon2 - Math.PI / 180 * lon1
    var sinLambda: Double
    var cosLambda: Double
    var lambdaL = l // initial guess

    for (iter in 1..MAX_ITERS) {
        val lambda = lambdaL
        sinLambda = Math.sin(lambda)
        cosLambda = Math.cos(lambda)
        val sinSqSigma = cosU2 * sinLambda * (cosU2 * sinLambda) + (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) * (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda)
        val sinSigma = Math.sqrt(sinSqSigma)
        val cosSigma = sinU1sinU2 + cosU1cosU2 * cosLambda
        sigma = Math.atan2(sinSigma, cosSigma)
        // For identical points sinSigma is 0, and this guard avoids 0/0.
        val sinAlpha = if (sinSigma == 0.0) 0.0 else cosU1cosU2 * sinLambda / sinSigma
        val cosSqAlpha = 1.0 - sinAlpha * sinAlpha
        // cosSqAlpha is 0 for a line along the equator; this guard avoids dividing by it.
        val cos2SM = if (cosSqAlpha == 0.0) 0.0 else cosSigma - 2.0 * sinU1sinU2 / cosSqAlpha
        val uSq = (a * a - b * b) / (b * b) * cosSqAlpha
        A = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)))
        val B = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)))
        val C = f / 16 * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha))
        val cos2SMSq = cos2SM * cos2SM
        deltaSigma = B * sinSigma * (cos2SM + B / 4 * (cosSigma * (-1 + 2 * cos2SMSq) -
                B / 6 * cos2SM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SMSq)))
        val dsl = l + (1.0 - C) * f * sinAlpha *
                (sigma + C * sinSigma *
                        (cos2SM + C * cosSigma * (-1.0 + 2.0 * cos2SMSq)))
        // For identical points dsl is 0, so fDiff is NaN and never passes the test. The loop then
        // runs all 20 passes, yet sigma and deltaSigma stay 0, so the result is 0.
        val fDiff = (dsl - lambda) / dsl
        if (Math.abs(fDiff) < 1.0e-12) {
            break // else update lambda and repeat
        }
        lambdaL = dsl
    }
    // The geodesic length b·A·(σ − Δσ), narrowed to Float.
    return (b * A * (sigma - deltaSigma)).toFloat()
}
