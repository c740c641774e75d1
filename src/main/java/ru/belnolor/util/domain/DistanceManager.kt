package ru.belnolor.util.domain

interface DistanceManager {
    /**
     * The distance between two points on the Earth's surface.
     */
    fun getDistanceInMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float
}
