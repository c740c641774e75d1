/*
 * Suspending entry points of the review flow; startReview yields the form paired with its rent,
 * and the others return nothing.
 */
package ru.belnolor.review.domain.interactor

import ru.belnolor.car.domain.entity.RentEndOrder
import ru.belnolor.rent.domain.entity.RentMutateOrder
import ru.belnolor.review.domain.entity.ReviewDataCombiner

interface ReviewInteractor {

    suspend fun startRide(order: RentMutateOrder)

    suspend fun sendReview()

    suspend fun startReview(): ReviewDataCombiner

    suspend fun cancelRide(order: RentEndOrder)
}
