/*
 * Rating row with current and maximum values as floats, plus update time text.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class RatingValueUiData(
    val current: Float,
    val max: Float,
    val updateTime: String
) : UiData
