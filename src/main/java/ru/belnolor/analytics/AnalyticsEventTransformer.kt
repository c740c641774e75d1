package ru.belnolor.analytics

/**
 * Changes an event before it is sent, e.g. adds common params.
 */
interface AnalyticsEventTransformer {
    fun transform(analyticEvent: AnalyticEvent): AnalyticEvent
}
