/*
 * Builds review-problem analytics events, either from a bare event name or from an event with
 * parameters.
 */
package ru.belnolor.review_problems.domain.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.common.domain.entity.analytics.AnalyticsEventsWithParams

interface ReviewProblemsEvents {

    fun createEvent(name: String): AnalyticEvent

    fun createEventWithParams(events: AnalyticsEventsWithParams): AnalyticEvent
}
