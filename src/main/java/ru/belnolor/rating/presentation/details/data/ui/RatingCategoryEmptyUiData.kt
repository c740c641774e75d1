/*
 * List item holding only an icon URL and a title.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class RatingCategoryEmptyUiData(
    val iconUrl: String,
    val title: String,
) : UiData
