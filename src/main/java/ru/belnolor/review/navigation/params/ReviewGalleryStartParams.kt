/*
 * Start parameters for the review gallery: the initial damage, side categories, known damages and
 * mode. The nested InitialData is Serializable too, so the whole object can be serialized.
 */
package ru.belnolor.review.navigation.params

import java.io.Serializable
import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewKnownDamage

data class ReviewGalleryStartParams(
    val initialData: InitialData,
    val sideCategories: List<ReviewCategory>,
    val knownDamages: List<ReviewKnownDamage>,
    val mode: ReviewMode,
    val simpleAcceptanceReviewCategory: ReviewCategory? = null,
) : Serializable {

    data class InitialData(val damage: ReviewKnownDamage?) : Serializable
}
