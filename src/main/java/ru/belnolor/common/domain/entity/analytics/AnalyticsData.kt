package ru.belnolor.common.domain.entity.analytics

/**
 * Analytics events to send when a server-driven element is used.
 */
data class AnalyticsData(
    val singleEvents: List<String> = emptyList(),
    val eventsWithParams: List<AnalyticsEventsWithParams> = emptyList(),
)
