/*
 * List row holding a title, current and required values as text, and integer progress.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class RatingDemandUiData(
    val title: String,
    val currentValue: String,
    val requiredValue: String,
    val progressValue: Int
) : UiData
