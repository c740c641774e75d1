/*
 * Builds radar analytics events: a bare screen event, a settings event and an active-radar event,
 * sharing the auto-booking, duration and walk-time keys through two helper maps.
 */
package ru.belnolor.radar.data.analytics

import java.util.concurrent.TimeUnit

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.radar.domain.analytics.RadarEvents
import ru.belnolor.radar.domain.entity.RadarSearchStart
import ru.belnolor.radar.domain.entity.RadarSettings
import ru.belnolor.radar.domain.entity.RadarStatus
import ru.belnolor.util.extensions.toSeconds

class RadarEventsImpl : RadarEvents {

    override fun radarEvent(): AnalyticEvent {
        return AnalyticEvent(S_RADAR)
    }

    /**
     * The settings map gains delayed_search, which is true for any search start other than
     * RadarSearchStart.Now.
     */
    override fun radarSettingsEvent(settings: RadarSettings): AnalyticEvent {
        return AnalyticEvent(
            name = E_RADAR,
            params = settingsParams(settings)
                .plus(
                    mapOf(
                        DELAYED_SEARCH to (settings.searchStart !is RadarSearchStart.Now)
                    )
                )
        )
    }

    override fun radarActiveEvent(status: RadarStatus.Enabled): AnalyticEvent {
        return AnalyticEvent(
            name = S_RADAR_ACTIVE,
            params = enabledParams(status)
        )
    }

    /**
     * Settings values are reported as stored, unlike enabledParams, which converts duration and
     * walk time to seconds.
     */
    private fun settingsParams(settings: RadarSettings): Map<String, Any?> {
        return mapOf(
            AUTO_BOOK to settings.autoBooking,
            SEARCH_DURATION to settings.searchDuration,
            TIME_TO_CAR to settings.walkTime,
        )
    }

    /**
     * Duration is the gap between endAt and startAt in seconds, and a walk time of 5 minutes
     * becomes 300 seconds.
     */
    private fun enabledParams(status: RadarStatus.Enabled): Map<String, Any?> {
        return mapOf(
            AUTO_BOOK to status.autoBook,
            SEARCH_DURATION to (status.endAt.toSeconds() - status.startAt.toSeconds()),
            TIME_TO_CAR to TimeUnit.MINUTES.toSeconds(status.walkTimeMinutes.toLong()),
        )
    }

    /**
     * Event names and parameter keys passed to Analytics, so renaming one changes the names that
     * get logged.
     */
    private companion object {
        const val S_RADAR = "s_radar"
        const val E_RADAR = "e_radar"
        const val S_RADAR_ACTIVE = "s_radar_active"

        const val AUTO_BOOK = "autobooking"
        const val SEARCH_DURATION = "search_duration"
        const val TIME_TO_CAR = "time_to_car"
        const val DELAYED_SEARCH = "delayed_search"
    }
}
