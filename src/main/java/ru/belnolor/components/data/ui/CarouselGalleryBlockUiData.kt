/*
 * A carousel gallery list item whose identity is its id, not its images.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class CarouselGalleryBlockUiData(
    val id: String,
    val items: List<GalleryImageUiData.Carousel>,
) : UiData {

    override val itemId: String get() = id
}
