package ru.belnolor.network

import ru.belnolor.util.data.LatLon

interface UserLocationProvider {
    fun getLocation(): LatLon
    /**
     * Enabled state and accuracy may be null; the location itself never is.
     */
    fun isLocationEnabled(): Boolean?
    fun getAccuracy(): Int?
}
