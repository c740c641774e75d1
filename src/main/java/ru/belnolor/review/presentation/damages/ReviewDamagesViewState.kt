/*
 * Rows the damages adapter renders, plus whether loading has finished.
 */
package ru.belnolor.review.presentation.damages

import ru.belnolor.util.android.utils.recycler.UiData

internal data class ReviewDamagesViewState(
    val viewItems: List<UiData>,
    val isLoaded: Boolean,
)
