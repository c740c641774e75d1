package ru.belnolor.review.presentation.gallery.data

import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewKnownDamage

/**
 * The page after a side's photos: photograph a new damage of the side, or go on to the next side
 * ([title] is that button's title; none on the last side).
 */
data class ReviewGalleryActionsUiData(
    val text: String,
    val title: String?,
    val margins: Margins,
    override val category: ReviewCategory?,
) : ReviewGalleryPageUiData() {
    override val damage: ReviewKnownDamage? get() = null
    override val itemId get() = "actions_" + category?.id

    data class Margins(val left: Int? = null, val top: Int? = null, val right: Int? = null, val bottom: Int? = null)
}
