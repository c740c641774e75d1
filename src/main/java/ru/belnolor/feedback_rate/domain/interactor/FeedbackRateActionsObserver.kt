/*
 * Read side of feedback rate actions: a Flow of FeedbackRateAction values to collect.
 */
package ru.belnolor.feedback_rate.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.feedback_rate.domain.entity.FeedbackRateAction

interface FeedbackRateActionsObserver {
    fun observe(): Flow<FeedbackRateAction>
}
