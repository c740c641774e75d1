package ru.belnolor.profile_rating.domain.entity

import androidx.annotation.ColorInt

/**
 * gradientColor holds a packed ARGB color value, not a resource id.
 */
data class ProfileRatingWidgetDetails(
    val iconUrl: String,
    val title: String,
    val description: String,
    @ColorInt val gradientColor: Int,
    val buttons: List<SingleSheetOption>,
    val checklist: List<SingleSheetChecklistItem>,
)
