/*
 * Write side of feedback rate actions: takes one action per call.
 */
package ru.belnolor.feedback_rate.domain.interactor

import ru.belnolor.feedback_rate.domain.entity.FeedbackRateAction

interface FeedbackRateActionsPublisher {
    fun publish(action: FeedbackRateAction)
}
