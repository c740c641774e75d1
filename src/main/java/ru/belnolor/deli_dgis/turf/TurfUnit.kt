package ru.belnolor.deli_dgis.turf

/**
 * Distance units; [factor] is the earth's radius in the unit, so distance / factor gives radians.
 */
enum class TurfUnit(private val earthRadius: Double) {
    METERS(6371008.8),
    KILOMETERS(6371.0088);

    fun factor(): Double = earthRadius
}
