package ru.belnolor.review.presentation.review.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A horizontal row of damage photos (with the add-photo button in the list of new damages).
 */
data class ReviewListPhotoDamagesUiData(
    val id: String,
    val list: List<@JvmSuppressWildcards UiData>,
) : UiData {
    override val itemId: String
        get() = id
}
