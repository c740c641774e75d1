/*
 * Sealed result of a radar search, where only a found result carries the car's identifier.
 */
package ru.belnolor.radar.domain.entity

sealed class RadarResult {

    data class Founded(val carId: String) : RadarResult()
    object Booked : RadarResult()
    object NotFounded : RadarResult()
    object Cancelled : RadarResult()
}
