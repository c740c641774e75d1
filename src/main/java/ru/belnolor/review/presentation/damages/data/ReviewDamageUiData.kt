package ru.belnolor.review.presentation.damages.data

/**
 * A damage photo with its caption, shown once the photo has loaded.
 */
data class ReviewDamageUiData(
    val title: String,
    val image: String,
) {
    val label: String get() = title
    val imageUrl: String get() = image
}
