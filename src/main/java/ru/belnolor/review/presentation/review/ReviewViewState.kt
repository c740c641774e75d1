package ru.belnolor.review.presentation.review

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The screen's list; [shouldScroll] holds while the inspection is still in progress.
 */
internal data class ReviewViewState(
    val uiStates: List<UiData>,
    val shouldScroll: Boolean,
) {
    /** The inspection is loaded and waits for the user. */
    val isCompleted: Boolean
        get() = !shouldScroll
}
