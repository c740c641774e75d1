package ru.belnolor.profile_rating.domain.entity

/**
 * All fields are non-null; steps is held as text, not a number.
 */
data class ProfileRatingWidget(
    val id: String,
    val iconUrl: String,
    val title: String,
    val subtitle: String,
    val backgroundColor: Int,
    val steps: String,
    val badgeIconUrl: String
)
