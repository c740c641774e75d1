/*
 * Groups a category's nested list items under one entry whose item id is the given id.
 */
package ru.belnolor.review.presentation.review.data

import ru.belnolor.util.android.utils.recycler.UiData

data class ReviewCategoryProblemsUiData(
    val id: String,
    val uiData: List<@JvmSuppressWildcards UiData>,
) : UiData {
    override val itemId: String
        get() = id
}
