/*
 * Radar state, either disabled or enabled; the enabled case holds a non-null target, start and end
 * Calendars, a searching flag and texts to display.
 */
package ru.belnolor.radar.domain.entity

import java.util.Calendar

import ru.belnolor.util.data.LatLon

sealed class RadarStatus {

    object Disabled : RadarStatus()
    data class Enabled(
        val target: LatLon,
        val autoBook: Boolean,
        val walkTimeMinutes: Int,
        val searching: Boolean,
        val startAt: Calendar,
        val endAt: Calendar,
        val messageBooking: String,
        val title: String,
        val subtitle: String,
    ) : RadarStatus()
}
