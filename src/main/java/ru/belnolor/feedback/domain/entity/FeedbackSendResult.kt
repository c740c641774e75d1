/*
 * Immutable value that pairs a title and message with a flag saying whether app feedback is
 * required.
 */
package ru.belnolor.feedback.domain.entity

data class FeedbackSendResult(
    val title: String,
    val message: String,
    val isAppFeedbackRequired: Boolean,
)
