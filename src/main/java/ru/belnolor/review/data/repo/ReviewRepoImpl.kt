/*
 * Passes review calls to the API: sending the collected problems, starting the ride, and fetching
 * the problems of a stage mapped into review data. Errors from the API reach the caller unchanged.
 */
package ru.belnolor.review.data.repo

import ru.belnolor.review.data.api.ReviewApi
import ru.belnolor.review.data.mapper.ReviewDataMapper
import ru.belnolor.review.domain.entity.ReviewCollectedData
import ru.belnolor.review.domain.entity.ReviewData
import ru.belnolor.review.domain.repo.ReviewRepo

internal class ReviewRepoImpl(
    private val reviewApi: ReviewApi,
    private val reviewDataMapper: ReviewDataMapper
) : ReviewRepo {

    override suspend fun saveCollectedData(rentId: String, rentStage: String, collectedData: ReviewCollectedData) {
        // The rent id goes inside the mapped body, while the stage is passed separately.
        reviewApi.sendProblems(rentStage, reviewDataMapper.toSendBody(rentId, collectedData))
    }

    override suspend fun loadCollectedData() {
        // Only starts the ride; nothing is read or returned.
        reviewApi.startRide()
    }

    /**
     * Fetches the problems for the stage and maps the response into review data.
     */
    override suspend fun submitCollectedData(rentStage: String): ReviewData =
        reviewDataMapper.toData(reviewApi.fetchProblems(rentStage))
}
