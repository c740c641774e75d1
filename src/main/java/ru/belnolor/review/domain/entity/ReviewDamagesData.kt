package ru.belnolor.review.domain.entity


/**
 * The car's sides and the known damages on them; each damage names its side by categoryId.
 */
data class ReviewDamagesData(
    val categories: List<ReviewCategory>,
    val damages: List<ReviewKnownDamage>,
) {
    constructor(data: ReviewData) : this(
        categories = data.sides.categoriesBySide.values.toList(),
        damages = data.knownDamages,
    )
}
