package ru.belnolor.rating.data.interactor

import ru.belnolor.rating.domain.interactor.RatingInteractor
import ru.belnolor.rating.domain.repo.RatingRepo

internal class RatingInteractorImpl(
    private val ratingRepo: RatingRepo,
) : RatingInteractor {

    /**
     * Rating info is served by the repo's ride minutes; no extra processing happens here.
     */
    override suspend fun getRatingInfo() = ratingRepo.getRideMinutes()

    override suspend fun getRating() = ratingRepo.getRating()
}
