package ru.belnolor.profile_rating.presentation.rating_changes.data

import androidx.annotation.DrawableRes
import ru.belnolor.design_system.data.ColorParams

/** How the rating progress block is drawn: the bar drawable, the colour behind it and the text colours. */
data class RatingChangesProgressStyle(
    @DrawableRes val progressDrawable: Int,
    val progressBackground: Int,
    val titleTextColor: ColorParams,
    val subTitleTextColor: ColorParams
)
