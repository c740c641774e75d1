package ru.belnolor.profile_rating.presentation.rating_changes.data

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

/**
 * The rating progress block: the bar starts at [currentProgress] and moves to [progress] (both
 * out of [maxProgress]) once [isReadyToShowProgress] is set.
 */
data class RatingChangesProgressData(
    val title: ComponentText,
    val description: ComponentText,
    val icon: ComponentIcon.Image,
    val maxProgress: Int,
    val progress: Int,
    val currentProgress: Int,
    val isReadyToShowProgress: Boolean,
    val style: RatingChangesProgressStyle
)
