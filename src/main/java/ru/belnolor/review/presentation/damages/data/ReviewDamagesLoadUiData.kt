package ru.belnolor.review.presentation.damages.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The row standing for the whole list while it loads ([isLoading]) or after it failed.
 */
internal data class ReviewDamagesLoadUiData(
    val id: String,
    val isLoading: Boolean,
) : UiData {
    override val itemId: String
        get() = id
}
