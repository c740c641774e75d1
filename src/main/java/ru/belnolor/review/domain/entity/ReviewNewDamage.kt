package ru.belnolor.review.domain.entity

import ru.belnolor.common.domain.entity.Photo

/** A damage photographed by the user for the problem [id]. */
data class ReviewNewDamage(
    val id: String,
    val title: String,
    val photo: Photo,
    val isChecked: Boolean = false,
    val order: Long = 0,
    val isFromSuggestions: Boolean = false
) {
    val problemId: String get() = id
}
