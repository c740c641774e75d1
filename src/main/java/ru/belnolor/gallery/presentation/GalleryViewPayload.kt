/*
 * Working state of the gallery: current URLs, scroll offset, and the selected and scrolled pages.
 */
package ru.belnolor.gallery.presentation

import ru.belnolor.gallery_ui.presentation.data.GalleryPhotoUiData

internal data class GalleryViewPayload(
    val pageOffset: Float,
    val imagesUrls: List<String>,
    val selectedImage: GalleryPhotoUiData?,
    val scrolledImage: GalleryPhotoUiData?
)
