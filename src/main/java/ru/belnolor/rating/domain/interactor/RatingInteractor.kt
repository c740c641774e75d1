/*
 * Declares the suspending use-case contract that supplies the rating and ride-minutes info.
 */
package ru.belnolor.rating.domain.interactor

import ru.belnolor.rating.domain.entity.Rating
import ru.belnolor.rating.domain.entity.RideMinutes

internal interface RatingInteractor {
    suspend fun getRating(): Rating
    suspend fun getRatingInfo() : RideMinutes
}
