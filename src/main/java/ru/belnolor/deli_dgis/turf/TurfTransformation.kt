/*
 * Builds geographic shapes with spherical geometry. circle asks destinationPoint for points at
 * evenly spaced bearings around a center. destinationPoint converts the degrees and the distance
 * into radians through TurfConversion, then converts the result back to degrees.
 */
package ru.belnolor.deli_dgis.turf

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import ru.alneria.sdk.coordinates.GeoPoint

object TurfTransformation {

    // Point at the given distance and bearing from geoPoint
    @JvmStatic
    private fun destinationPoint(
        geoPoint: GeoPoint,
        distance: Double,
        bearing: Double,
        units: TurfUnit
    ): GeoPoint {
        val longitude1 = TurfConversion.toRadians(geoPoint.longitude.value)
        val latitude1 = TurfConversion.toRadians(geoPoint.latitude.value)
        val bearingRad = TurfConversion.toRadians(bearing)

        // Angular distance on the sphere: the distance divided by the unit's factor.
        val radians = TurfConversion.lengthToRadians(distance, units)

        val latitude2 = asin(
            sin(latitude1) * cos(radians) +
                    cos(latitude1) * sin(radians) * cos(bearingRad)
        )
        // atan2 keeps the longitude offset in the correct quadrant for every bearing. The sum is
        // only taken modulo a full turn by toDegrees.
        val longitude2 = longitude1 + atan2(
            sin(bearingRad) * sin(radians) * cos(latitude1),
            cos(radians) - sin(latitude1) * sin(latitude2)
        )

        return GeoPoint(
            latitude = TurfConversion.toDegrees(latitude2),
            longitude = TurfConversion.toDegrees(longitude2),
        )
    }

    // Closed polygon approximating a circle around center
    fun circle(center: GeoPoint, radius: Double, unit: TurfUnit): List<GeoPoint> {
        val CIRCLE_STEPS = 64
        val coordinates: MutableList<GeoPoint> = mutableListOf()

        // Bearings step by 360/64 = 5.625 degrees: step 0 is due north, step 16 is 90 degrees,
        // step 63 is 354.375.
        for (step in 0 until CIRCLE_STEPS) {
            coordinates.add(
                destinationPoint(
                    center,
                    radius,
                    step * 360.0 / CIRCLE_STEPS,
                    unit
                )
            )
        }
        // Repeating the first point closes the ring, so 64 steps yield 65 points.
        if (coordinates.size > 0) {
            coordinates.add(coordinates[0])
        }
        return coordinates
    }
}
