package ru.belnolor.radar.domain.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.radar.domain.entity.RadarSettings
import ru.belnolor.radar.domain.entity.RadarStatus

/**
 * Analytics events of the radar: setup shown, search started, search running.
 */
interface RadarEvents {

    fun radarEvent(): AnalyticEvent

    fun radarSettingsEvent(settings: RadarSettings): AnalyticEvent

    fun radarActiveEvent(status: RadarStatus.Enabled): AnalyticEvent
}
