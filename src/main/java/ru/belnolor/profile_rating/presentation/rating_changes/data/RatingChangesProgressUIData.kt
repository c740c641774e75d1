package ru.belnolor.profile_rating.presentation.rating_changes.data

import ru.belnolor.util.android.utils.recycler.UiData

/** Recycler item for the rating progress block. */
data class RatingChangesProgressUIData(
    val data: RatingChangesProgressData,
    val uid: String
) : UiData {
    override val itemId: String get() = uid
}
