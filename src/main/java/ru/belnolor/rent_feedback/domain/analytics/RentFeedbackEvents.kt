/*
 * Builds the analytics events for the feedback screen and for the cancel-skip action.
 */
package ru.belnolor.rent_feedback.domain.analytics

import ru.belnolor.analytics.AnalyticEvent

interface RentFeedbackEvents {
    fun feedbackScreenEvent(): AnalyticEvent
    fun cancelSkipEvent(): AnalyticEvent
}
