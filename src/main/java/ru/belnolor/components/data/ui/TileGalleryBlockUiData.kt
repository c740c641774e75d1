/*
 * A tile gallery list item whose identity is its id, not its photos.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class TileGalleryBlockUiData(
    val id: String,
    val photos: List<GalleryImageUiData.Tile>,
) : UiData {

    override val itemId: String get() = id
}
