/*
 * Logs the radar active analytics event at most once per AnalyticSender instance, because a flag
 * set after the first call makes every later call skip logging.
 */
package ru.belnolor.radar.data.analytics

import ru.belnolor.analytics.Analytics
import ru.belnolor.radar.domain.analytics.RadarEvents
import ru.belnolor.radar.domain.entity.RadarStatus

class AnalyticSender(
    private val analytics: Analytics,
    private val events: RadarEvents
) {

    private var eventSent = false

    fun sendActiveEvent(status: RadarStatus.Enabled) {
        if (!eventSent) {
            analytics.logEvent(events.radarActiveEvent(status))
            eventSent = true
        }
    }
}
