/*
 * Holds what one rating info widget shows: an icon, a title and a subtitle with their own line
 * limits, a background colour, a size preset, and an optional badge icon and steps text.
 */
package ru.belnolor.profile_rating.presentation.common.data.rating_widget

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

data class RatingWidgetInfoData(
    val icon: ComponentIcon.Image,
    val title: ComponentText,
    val subtitle: ComponentText,
    val titleMaxLines: Int,
    val subtitleMaxLines: Int,
    val backgroundColor: Int,
    val size: RatingWidgetInfoSize,
    val badgeIcon: ComponentIcon.Image?,
    val steps: ComponentText?,
)
