package ru.belnolor.network

import ru.belnolor.util.data.LatLon

interface UserLocationProvider {
    fun getLocation(): LatLon?
    /**
     * Location, enabled state and accuracy are null while nothing is cached.
     */
    fun isLocationEnabled(): Boolean?
    fun getAccuracy(): Int?
}
