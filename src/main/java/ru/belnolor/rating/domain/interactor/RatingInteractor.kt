package ru.belnolor.rating.domain.interactor

/**
 * Both calls suspend, so callers need a coroutine scope to use them.
 */
interface RatingInteractor {
    suspend fun getRating(): OldEntityWrapper<Rating>
    suspend fun getRatingInfo() : OldEntityWrapper<RatingInfo>
}
