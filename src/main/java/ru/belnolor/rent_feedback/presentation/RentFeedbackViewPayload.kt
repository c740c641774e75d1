/*
 * Bundles the feedback content, the answers collected so far and a flag for an upload in progress
 * into one value.
 */
package ru.belnolor.rent_feedback.presentation

import ru.belnolor.rent_feedback.domain.entity.RentFeedbackCollectedData
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackData

internal data class RentFeedbackViewPayload(
    val feedbackData: RentFeedbackData,
    val collectedData: RentFeedbackCollectedData,
    val dataUploading: Boolean
)
