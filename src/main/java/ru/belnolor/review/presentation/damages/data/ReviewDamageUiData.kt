package ru.belnolor.review.presentation.damages.data

/**
 * A damage photo with its caption, shown once the photo has loaded.
 */
data class ReviewDamageUiData(
    val label: String,
    val imageUrl: String,
)
