/*
 * Working state of the gallery: known damages grouped by category id, the selected and the
 * scrolled category and damage, the scroll offset, and the last selected page.
 */
package ru.belnolor.review.presentation.gallery

import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewKnownDamage
import ru.belnolor.review.presentation.gallery.data.ReviewGalleryPageUiData

data class ReviewGalleryViewPayload(
    val damages: Map<String, List<ReviewKnownDamage>>,
    val selectedCategory: ReviewCategory?,
    val scrolledCategory: ReviewCategory?,
    val selectedDamage: ReviewKnownDamage?,
    val scrolledDamage: ReviewKnownDamage?,
    val pageOffset: Float,
    val selectedPage: ReviewGalleryPageUiData?
)
