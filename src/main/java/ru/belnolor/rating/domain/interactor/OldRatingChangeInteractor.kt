package ru.belnolor.rating.domain.interactor

import ru.belnolor.rating.domain.entity.RatingChange

internal interface OldRatingChangeInteractor {
    /** The change not yet shown to the user, or null when there is none. */
    suspend fun ratingChange(): RatingChange?
    suspend fun markAsShown()
}
