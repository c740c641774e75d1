/*
 * Snapshot of the rate-rent view state: the progress phase, optional loaded data, the rating, an
 * optional comment, a sent flag and the selected option ids.
 */
package ru.belnolor.feedback.presentation.rent_rate

import ru.belnolor.feedback.presentation.rent_rate.data.FeebackRateRentData

data class FeedbackRateRentViewPayload(
    val progressState: FeedbackRateRentProgressState,
    val data: FeebackRateRentData?,
    val rateValue: Int,
    val commentText: String?,
    val succesSentFeedback: Boolean,
    val selectedOptionIds: List<String>
)
