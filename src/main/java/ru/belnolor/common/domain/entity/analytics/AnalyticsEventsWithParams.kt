/*
 * One named analytics event with an untyped parameter map.
 */
package ru.belnolor.common.domain.entity.analytics

data class AnalyticsEventsWithParams(
    val name: String,
    val params: Map<*, *>,
)
