package ru.belnolor.rent_feedback.domain.entity

/** The server's thanks for a sent reason, shown in the success dialog. */
data class RentFeedbackSendResult(
    val title: String,
    val subtitle: String,
    val actionLabel: String,
)
