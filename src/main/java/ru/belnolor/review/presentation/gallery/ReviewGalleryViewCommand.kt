/*
 * One-off instructions the gallery view model sends its view: reload images, jump to a page or to
 * the next one, or reset a page's zoom.
 */
package ru.belnolor.review.presentation.gallery

import ru.belnolor.review.presentation.gallery.data.ReviewGalleryPageUiData

sealed class ReviewGalleryViewCommand {
    object ReloadImages : ReviewGalleryViewCommand()

    data class ScrollToPage(val page: Int) : ReviewGalleryViewCommand()

    object ScrollToNextPage : ReviewGalleryViewCommand()

    data class ResetZoom(val uiData: ReviewGalleryPageUiData) : ReviewGalleryViewCommand()
}
