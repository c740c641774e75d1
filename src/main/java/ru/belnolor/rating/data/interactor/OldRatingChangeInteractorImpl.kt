/*
 * Fetches the rating changes from RatingApi, maps them to the domain type, and asks the API to
 * delete them once they have been shown.
 */
package ru.belnolor.rating.data.interactor

import ru.belnolor.rating.data.api.RatingApi
import ru.belnolor.rating.data.mapper.RatingChangeDtoMapper
import ru.belnolor.rating.domain.interactor.OldRatingChangeInteractor

internal class OldRatingChangeInteractorImpl(
    private val api: RatingApi,
    private val mapper: RatingChangeDtoMapper,
) : OldRatingChangeInteractor {

    /**
     * A response whose changes are null returns null without ever calling the mapper.
     */
    override suspend fun ratingChange() = api.getRatingChanges().changes?.let(mapper::map)

    /** The server drops the changes once they were shown. */
    override suspend fun markAsShown() {
        api.deleteRatingChanges()
    }
}
