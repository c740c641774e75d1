/*
 * A stream of requests to show the cancel-reason dialog, each carrying a rent ID.
 */
package ru.belnolor.rent_feedback.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackTrigger

interface RentFeedbackTriggerObserver {
    fun observe(): Flow<RentFeedbackTrigger>
}
