/*
 * Sealed gallery block with two variants, carousel and tile, that carry the same fields.
 */
package ru.belnolor.common.domain.entity

sealed class GalleryUiBlock(
    override val id: String,
    private val imageUrls: List<String>
) : UiBlock(id) {

    data class CarouselGalleryUiBlock(
        override val id: String,
        val imageUrls: List<String>,
    ) : GalleryUiBlock(id, imageUrls)

    data class TileGalleryUiBlock(
        override val id: String,
        val imageUrls: List<String>,
    ) : GalleryUiBlock(id, imageUrls)

}
