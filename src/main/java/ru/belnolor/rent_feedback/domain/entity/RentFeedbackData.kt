package ru.belnolor.rent_feedback.domain.entity

/**
 * Plain values only; unlike the collected data, this class is not Serializable.
 */
data class RentFeedbackData(
    val title: String,
    val subtitle: String,
    val okActionLabel: String,
    val skipActionLabel: String,
    val showSkipButton: Boolean,
    val reasons: List<String>
)
