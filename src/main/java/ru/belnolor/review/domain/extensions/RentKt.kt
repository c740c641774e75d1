package ru.belnolor.review.domain.extensions

import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.rent.domain.entity.RentState

/** Review stage: "inspection" while in review, "end" without a rent state, "rent" otherwise. */
internal fun Rent?.inspectionStage(): String {
    // A null rent also gives a null state, so it maps to "end".
    val reviewState = this?.state
    return when {
        reviewState is RentState.Review -> "inspection"
        reviewState == null -> "end"
        else -> "rent"
    }
}
