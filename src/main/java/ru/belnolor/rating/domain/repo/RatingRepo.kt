package ru.belnolor.rating.domain.repo

import ru.belnolor.rating.domain.entity.Rating
import ru.belnolor.rating.domain.entity.RideMinutes

/**
 * Each call suspends and returns its mapped result; a failed request throws.
 */
internal interface RatingRepo {
    suspend fun getRating(): Rating
    suspend fun getRideMinutes(): RideMinutes
}
