/*
 * Closed set of progress phases for rate-rent. Each phase is a stateless singleton, so a when over
 * them can be exhaustive.
 */
package ru.belnolor.feedback.presentation.rent_rate

sealed class FeedbackRateRentProgressState {
    object Done : FeedbackRateRentProgressState()
    object Error : FeedbackRateRentProgressState()
    object Loading : FeedbackRateRentProgressState()
    object Sending : FeedbackRateRentProgressState()
}
