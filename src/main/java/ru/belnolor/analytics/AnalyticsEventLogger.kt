package ru.belnolor.analytics

/**
 * The name of an analytics backend ([Analytics.name]).
 */
typealias AnalyticsName = String

/**
 * Told of each sent event and of the backends that accepted it.
 */
interface AnalyticsEventLogger {
    fun log(analyticsNames: List<AnalyticsName>, event: AnalyticEvent)
}
