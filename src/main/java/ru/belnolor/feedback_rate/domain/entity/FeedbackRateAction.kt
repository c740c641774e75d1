/*
 * Outcomes of a rating flow: dismissed, or sent for a rent, possibly asking for app feedback.
 */
package ru.belnolor.feedback_rate.domain.entity

sealed class FeedbackRateAction {
    object Canceled : FeedbackRateAction()

    data class SuccessSent(
        val rentId: String,
        val isAppFeedbackRequired: Boolean
    ) : FeedbackRateAction()
}
