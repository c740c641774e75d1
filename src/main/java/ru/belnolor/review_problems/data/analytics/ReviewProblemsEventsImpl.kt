/*
 * Builds AnalyticEvent objects for the review-problems feature, either from a bare name or from a
 * name plus parameters.
 */
package ru.belnolor.review_problems.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.common.domain.entity.analytics.AnalyticsEventsWithParams
import ru.belnolor.review_problems.domain.analytics.ReviewProblemsEvents

class ReviewProblemsEventsImpl : ReviewProblemsEvents {

    override fun createEvent(name: String): AnalyticEvent {
        return AnalyticEvent(name)
    }

    override fun createEventWithParams(events: AnalyticsEventsWithParams): AnalyticEvent {
        // Keys are converted with toString; if two keys give the same string, mapKeys keeps the
        // later entry's value.
        return AnalyticEvent(events.name, events.params.mapKeys { (key) -> key.toString() })
    }
}
