/*
 * Gallery image list items come in two forms, carousel and tile. Tiles also carry a shape, which
 * is either rectangle or square.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * itemId is the image URL, so two entries with the same URL get the same id.
 */
sealed class GalleryImageUiData : UiData {
    abstract val imageUrl: String
    abstract val clickData: ClickData?

    override val itemId: String
        get() = imageUrl

    data class Carousel(
        override val imageUrl: String,
        override val clickData: ClickData?,
    ) : GalleryImageUiData()

    data class Tile(
        override val imageUrl: String,
        val shape: Shape,
        override val clickData: ClickData?,
    ) : GalleryImageUiData() {

        /**
         * Shape has only two cases, so a when over Shape needs no else branch.
         */
        sealed class Shape {
            object Rectangle : Shape()
            object Square : Shape()
        }
    }
}
