/*
 * Two cases: the current time zone, or one that differs from the user's.
 */
package ru.belnolor.radar.domain.entity

sealed class RadarTimeZoneStatus {

    object Current : RadarTimeZoneStatus()
    object DifferentFromUser : RadarTimeZoneStatus()
}
