/*
 * Loads the problems for a stage from ReviewApi and returns them converted by
 * ReviewDataMapper.toData.
 */
package ru.belnolor.review.data.interactor

import ru.belnolor.review.data.api.ReviewApi
import ru.belnolor.review.data.mapper.ReviewDataMapper

internal class ReviewDamagesInteractor(
    private val api: ReviewApi,
    private val dataMapper: ReviewDataMapper
) {

    suspend fun getReviewData(stage: String) =
        api.fetchProblems(stage)
            .let(dataMapper::toData)
}
