/*
 * Bundles the content of a profile rating widget's details: icon URL, title, description, a packed
 * ARGB gradient color, action buttons and checklist entries.
 */
package ru.belnolor.profile_rating.domain.entity

import androidx.annotation.ColorInt
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock

data class ProfileRatingWidgetDetails(
    val iconUrl: String,
    val title: String,
    val description: String,
    @ColorInt val gradientColor: Int,
    val buttons: List<ActionButtonUiBlock>,
    val checklist: List<ProfileRatingCheckListItem>,
)
