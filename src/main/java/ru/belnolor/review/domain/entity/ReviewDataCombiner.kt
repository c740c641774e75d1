package ru.belnolor.review.domain.entity

import ru.belnolor.rent.domain.entity.Rent

/** The review form together with the rent it was loaded for. */
data class ReviewDataCombiner(
    val data: ReviewData?,
    val rent: Rent?
)
