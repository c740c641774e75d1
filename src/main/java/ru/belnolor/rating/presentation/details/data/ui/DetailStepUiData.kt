/*
 * List item for one progress step, holding its title, its text, its progress type and a fill
 * percentage.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class DetailStepUiData(
    val title: String,
    val text: String,
    val type: RatingStepProgressType,
    val fillPercent: Int
) : UiData
