/*
 * Supplies the fixed AnalyticEvent names for the booking feedback screen and for its cancel-skip
 * button.
 */
package ru.belnolor.rent_feedback.data.analytics

import ru.belnolor.analytics.AnalyticEvent
import ru.belnolor.rent_feedback.domain.analytics.RentFeedbackEvents

class RentFeedbackEventsImpl : RentFeedbackEvents {

    override fun feedbackScreenEvent() = AnalyticEvent("s_feedback_booking")

    override fun cancelSkipEvent() = AnalyticEvent("e_cancel_booking_skip_button")

    private companion object
}
