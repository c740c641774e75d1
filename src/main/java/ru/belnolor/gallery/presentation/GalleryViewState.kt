/*
 * Rendered gallery state: page preload limit, mapped page items and action buttons.
 */
package ru.belnolor.gallery.presentation

import ru.belnolor.util.android.utils.recycler.UiData

import ru.belnolor.gallery_ui.presentation.data.GalleryPhotoUiData

internal data class GalleryViewState(
    val offscreenPageLimit: Int,
    val pagesUiData: List<GalleryPhotoUiData>,
    val buttonsUiData: List<UiData>
)
