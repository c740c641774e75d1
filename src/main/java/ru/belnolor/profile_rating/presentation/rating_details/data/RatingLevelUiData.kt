/*
 * Describes one rating level for display, with regular and large texts, a percent and range
 * bounds.
 */
package ru.belnolor.profile_rating.presentation.rating_details.data

import androidx.annotation.ColorInt
import ru.belnolor.design_system.data.text.ComponentText

internal data class RatingLevelUiData(
    val id: String,
    val title: ComponentText?,
    val subtitle: ComponentText?,
    val titleLarge: ComponentText?,
    val subtitleLarge: ComponentText?,
    @ColorInt
    val backgroundColor: Int?,
    val percent: Float?,
    val rangeFromValue: ComponentText?,
    val rangeToValue: ComponentText?,
    val isCurrent: Boolean,
)
