package ru.belnolor.review.domain.entity

import ru.belnolor.common.domain.entity.Photo

/** A damage photographed by the user for the problem [id]. */
data class ReviewNewDamage(
    val id: String,
    val name: String = "",
    val addTimestamp: Long = 0,
    val title: String = name,
    val photo: Photo,
    val isChecked: Boolean = false,
    val order: Long = addTimestamp,
    val isFromSuggestions: Boolean = false
) {
    val problemId: String get() = id
}
