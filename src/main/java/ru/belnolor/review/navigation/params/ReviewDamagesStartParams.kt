package ru.belnolor.review.navigation.params

import java.io.Serializable
import ru.belnolor.review.domain.entity.ReviewData

/** Opens the damages sheet either with data loaded for a rent stage ([Api]) or with data in hand ([Data]). */
sealed class ReviewDamagesStartParams : Serializable {

    abstract val mode: ReviewMode

    /** [reviewId] is the rent stage the damages are fetched for. */
    data class Api(val reviewId: String, override val mode: ReviewMode) : ReviewDamagesStartParams()

    data class Data(val damagesData: ReviewData, override val mode: ReviewMode) : ReviewDamagesStartParams()
}
