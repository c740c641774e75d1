/*
 * Turns Location.distanceBetween into a function that returns one number.
 */
package ru.belnolor.util.android.domain

import android.location.Location
import ru.belnolor.util.domain.DistanceManager

/**
 * Measures along the WGS84 ellipsoid, as Location.distanceBetween does.
 */
class DistanceManagerImpl : DistanceManager {

    override fun getDistanceInMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float {
        // distanceBetween writes the distance into the array's first slot.
        val result = FloatArray(1)
        Location.distanceBetween(lat1, lon1, lat2, lon2, result)
        return result[0]
    }
}
