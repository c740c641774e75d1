/*
 * Sends a request to show the cancel-reason dialog for one rent.
 */
package ru.belnolor.rent_feedback.domain.interactor

import ru.belnolor.rent_feedback.domain.entity.RentFeedbackTrigger

interface RentFeedbackTriggerPublisher {
    fun publish(data: RentFeedbackTrigger)
}
