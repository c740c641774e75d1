/*
 * Reads the radar settings and stores the auto-booking choice, which may be null.
 */
package ru.belnolor.radar.domain.repo

import ru.belnolor.radar.domain.entity.RadarSettings

interface RadarSetupRepo {

    fun getSettings(): RadarSettings

    fun saveAutoBooking(autoBook: Boolean?)
}
