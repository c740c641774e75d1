package ru.belnolor.review.presentation.damages.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * A horizontal row of one side's damages.
 */
internal data class ReviewMultipleDamagesUiData(
    val id: String,
    val items: List<@JvmSuppressWildcards UiData>,
) : UiData {
    override val itemId: String
        get() = id
}
