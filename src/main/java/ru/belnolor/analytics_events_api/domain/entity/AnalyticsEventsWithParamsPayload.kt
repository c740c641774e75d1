package ru.belnolor.analytics_events_api.domain.entity

import java.io.Serializable

/**
 * An analytics event with its parameters kept as a JSON string, so it can travel in start params.
 */
data class AnalyticsEventsWithParamsPayload(
    val name: String,
    val parameters: String,
) : Serializable
