/*
 * Display data for one widget; here percent is a String, unlike the Float percent in a level.
 */
package ru.belnolor.profile_rating.domain.entity

data class ProfileRatingWidget(
    val id: String,
    val iconUrl: String,
    val coloredText: String,
    val text: String,
    val color: Int,
    val percent: String,
    val changesBadgeUrl: String
)
