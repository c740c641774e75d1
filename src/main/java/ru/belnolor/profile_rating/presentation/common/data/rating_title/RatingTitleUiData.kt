package ru.belnolor.profile_rating.presentation.common.data.rating_title

import ru.belnolor.util.android.utils.recycler.UiData

/** Recycler item for a section heading. */
data class RatingTitleUiData(
    override val itemId: String,
    val data: RatingTitleData
) : UiData
