package ru.belnolor.profile_rating.presentation.common.data.checked

import ru.belnolor.util.android.utils.recycler.UiData

/** Recycler item for one checklist row. */
internal data class RatingInfoWidgetChecklistUIData(
    override val itemId: String,
    val data: RatingInfoWidgetChecklistData
) : UiData
