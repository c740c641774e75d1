/*
 * Implements RatingRepo by fetching from RatingApi and passing each raw response straight to
 * RatingDtoMapper; ride minutes come from the coefficient-pricing endpoint.
 */
package ru.belnolor.rating.data.repo

import ru.belnolor.rating.data.api.RatingApi
import ru.belnolor.rating.data.mapper.RatingDtoMapper
import ru.belnolor.rating.domain.repo.RatingRepo

internal class RatingRepoImpl(
    private val ratingApi: RatingApi,
    private val ratingMapper: RatingDtoMapper
) : RatingRepo {

    override suspend fun getRideMinutes() = ratingMapper.toRideMinutes(ratingApi.getCoefficientPricing())

    override suspend fun getRating() = ratingMapper.toRating(ratingApi.getRating())
}
