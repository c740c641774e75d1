/*
 * Provides default radar settings, where only the auto-booking flag is persisted, in
 * SharedPreferences.
 */
package ru.belnolor.radar.data.repo

import android.content.SharedPreferences
import ru.belnolor.radar.domain.entity.RadarSearchStart
import ru.belnolor.radar.domain.entity.RadarSettings
import ru.belnolor.radar.domain.repo.RadarSetupRepo
import ru.belnolor.util.android.extensions.booleanPreference

class RadarSetupRepoImpl(prefs: SharedPreferences) : RadarSetupRepo {

    /**
     * Backed by the "is_autobook_enabled" preference, which reads as false when unset.
     */
    private var autoBooking by prefs.booleanPreference({ false }, { "is_autobook_enabled" })

    /**
     * Every call builds fresh defaults: no target, a fixed walk time and duration, and an
     * immediate start. Only autoBooking comes from storage.
     */
    override fun getSettings() = RadarSettings(
            target = null,
            walkTime = 10,
            autoBooking = autoBooking,
            searchStart = defaultStart,
            searchDuration = 1800L
    )

    override fun saveAutoBooking(autoBook: Boolean?) {
        // A null argument leaves the stored flag unchanged.
        autoBook?.let { autoBooking = it }
    }

    private companion object {
        private val defaultStart = RadarSearchStart.Now
    }
}
