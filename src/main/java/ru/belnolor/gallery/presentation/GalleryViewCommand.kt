/*
 * Commands the gallery view model sends to the screen: reload images, scroll to a given or the
 * next page, or reset a page's zoom.
 */
package ru.belnolor.gallery.presentation

import ru.belnolor.gallery_ui.presentation.data.GalleryPhotoUiData

internal sealed class GalleryViewCommand {
    object ReloadImages : GalleryViewCommand()
    data class ScrollToPage(val page: Int) : GalleryViewCommand()
    data class ResetZoom(val uiData: GalleryPhotoUiData) : GalleryViewCommand()
    object ScrollToNextPage : GalleryViewCommand()
}
