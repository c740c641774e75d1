package ru.belnolor.review.domain.entity

/** A checkbox problem the user selected; uploaded once it was sent to the server. */
data class ReviewCheckDamage(
    val problemId: String,
    val title: String,
    val isFromSuggestions: Boolean,
    val order: Long,
    val uploaded: Boolean
) {
    val id: String get() = problemId
}
