package ru.belnolor.review.presentation.gallery.data

import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewKnownDamage
import ru.belnolor.util.android.utils.recycler.UiData

/** A page of the damages gallery, within the side [category]; [damage] is its photo's damage. */
sealed class ReviewGalleryPageUiData : UiData {
    abstract val category: ReviewCategory?
    abstract val damage: ReviewKnownDamage?
}
