package ru.belnolor.news.presentation.data

import androidx.annotation.ColorInt
import ru.belnolor.util.android.utils.recycler.UiData

/** One cover in the favourites cell: the image file, or the story's colour while it has none. */
data class FavoritesImageUiData(
    val path: String,
    @ColorInt val backgroundColor: Int,
) : UiData
