package ru.belnolor.review.domain.entity

/** How many of the [total] new damage photos are [uploaded]. */
data class ReviewNewDamageUploadCount(
    val uploaded: Int,
    val total: Int
)
