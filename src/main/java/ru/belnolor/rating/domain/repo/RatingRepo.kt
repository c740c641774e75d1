package ru.belnolor.rating.domain.repo

/**
 * Each call suspends and returns its result wrapped in OldEntityWrapper.
 */
interface RatingRepo {
    suspend fun getRating(): OldEntityWrapper<Rating>
    suspend fun getRatingGoals(): OldEntityWrapper<List<GoalUnit>>
}
