package ru.belnolor.review.presentation.gallery

import ru.belnolor.util.android.utils.recycler.UiData

/** The gallery's pages; the pager keeps [offscreenPageLimit] pages alive on each side. */
data class ReviewGalleryViewState(
    val pagesIndicatorTotalStepCount: Int,
    val pages: List<UiData>,
) {
    val offscreenPageLimit: Int get() = pagesIndicatorTotalStepCount.coerceAtLeast(1)
}
