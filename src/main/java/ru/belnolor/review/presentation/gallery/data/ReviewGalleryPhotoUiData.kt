/*
 * A gallery page wrapping one known damage's photo; category is null when the gallery has no
 * sides.
 */
package ru.belnolor.review.presentation.gallery.data

import ru.belnolor.gallery_ui.presentation.data.GalleryPhotoUiData
import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewKnownDamage

/** The photo of a known damage. */
data class ReviewGalleryPhotoUiData(
    val photo: GalleryPhotoUiData,
    override val category: ReviewCategory?,
    override val damage: ReviewKnownDamage,
) : ReviewGalleryPageUiData() {
    /**
     * Item identity comes from the wrapped photo's id, not from the damage or the side.
     */
    override val itemId get() = photo.id
}
