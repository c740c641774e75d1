/*
 * Turns AnalyticsData into logEvent calls on one sink. Bare event names go first, then named
 * events whose parameter keys are turned into strings.
 */
package ru.belnolor.analytics_events_api.data.interactor

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.analytics.Analytics
import ru.belnolor.common.domain.entity.analytics.AnalyticsData

class CommonAnalyticsSender(
    private val analytics: Analytics
) {

    fun sendAnalytics(data: AnalyticsData) {
        data.singleEvents.forEach { analytics.logEvent(AnalyticEvent(it)) }
        // Keys are converted with toString, and when two keys give the same string, the later
        // value wins.
        data.eventsWithParams.forEach { event ->
            analytics.logEvent(AnalyticEvent(event.name, event.params.entries.associate { (key, value) -> key.toString() to value }))
        }
    }
}
