/*
 * Ties inspection review data to the rental lifecycle: it saves the collected review data, loads
 * it back, starts a review, starts a ride and ends a rent. Every save goes through the private
 * sendReview, which skips data that is already submitted or has no items. Only the public
 * sendReview first waits for damages uploads to finish and fails if one failed; startRide and
 * cancelRide save directly. On a ride start, load failures go to the rent error handler and the
 * rent is published anyway.
 */
package ru.belnolor.review.data.interactor

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.car.domain.entity.RentEndOrder
import ru.belnolor.car.domain.entity.RentEndReason
import ru.belnolor.car.domain.interactor.RentEndRepo
import ru.belnolor.common.domain.exceptions.DataFetchingException
import ru.belnolor.rent.domain.entity.RentMutateOrder
import ru.belnolor.rent.domain.interactor.RentErrorHandler
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.rent.domain.interactor.RentPublisher
import ru.belnolor.review.domain.entity.ReviewDataCombiner
import ru.belnolor.review.domain.exception.ReviewLoadProblemsException
import ru.belnolor.review.domain.extensions.ReviewUploadDamagesException
import ru.belnolor.review.domain.extensions.inspectionStage
import ru.belnolor.review.domain.interactor.ReviewDataObserver
import ru.belnolor.review.domain.interactor.ReviewDataPublisher
import ru.belnolor.review.domain.interactor.ReviewInteractor
import ru.belnolor.review.domain.repo.ReviewRepo

class ReviewInteractorImpl(
    private val reviewRepo: ReviewRepo,
    private val reviewDataObserver: ReviewDataObserver,
    private val reviewDataPublisher: ReviewDataPublisher,
    private val cameraUploader: CameraUploader,
    private val rentObserver: RentObserver,
    private val rentPublisher: RentPublisher,
    private val rentEndRepo: RentEndRepo,
    private val rentErrorHandler: RentErrorHandler
) : ReviewInteractor {

    private suspend fun sendReview(rentId: String) {
        val collectedData = reviewDataObserver.collectedData
        // Submitted or empty data is never saved again, so repeated calls do not resend it.
        if (collectedData.isSubmitted || collectedData.items.isEmpty()) return

        val rentStage = rentObserver.rent.inspectionStage()
        reviewRepo.saveCollectedData(
            rentId = rentId,
            rentStage = rentStage,
            collectedData = collectedData
        )
        // Both uploaded flags are set only after the save returns; if it throws, neither is set.
        reviewDataPublisher.setUploaded(true)
        cameraUploader.setUploaded(true)
    }

    override suspend fun startRide(order: RentMutateOrder) {
        when (order) {
            // MUTATOR_FIRST saves the review first, then goes on to load and publish.
            RentMutateOrder.MUTATOR_FIRST -> {
                sendReview(rentObserver.rent?.id.orEmpty())
            }
            RentMutateOrder.RENT_ONLY -> {
                // RENT_ONLY publishes at once and skips both the save and the load.
                rentPublisher.publish()
                return
            }
        }
        try {
            reviewRepo.loadCollectedData()
        } catch (e: Throwable) {
            rentErrorHandler.handle(e)
        }

        rentPublisher.publish()
    }

    /**
     * filter plus first suspends until a snapshot with no damages upload in progress is emitted,
     * then uses that snapshot.
     */
    override suspend fun sendReview() {
        // Wait until no damages upload is in progress
        val collectedData = reviewDataObserver.collectedDataFlow
            .filter { !it.isDamagesUploadInProgress }
            .distinctUntilChanged()
            .first()
        if (collectedData.isDamagesUploadFailed) {
            // Saving is refused when the damages upload failed, so the review is not stored
            // without its damages.
            throw ReviewUploadDamagesException
        }
        val rentId = rentObserver.rent?.id.orEmpty()
        sendReview(rentId)
    }

    override suspend fun startReview(): ReviewDataCombiner {
        val data = try {
            reviewRepo.submitCollectedData(rentObserver.rent.inspectionStage())
        } catch (e: DataFetchingException) {
            throw ReviewLoadProblemsException(e.errorText, rentObserver.rent)
        }
        return ReviewDataCombiner(data, rentObserver.rent)
    }

    override suspend fun cancelRide(order: RentEndOrder) = run {
        // The review is saved before the rent ends; if saving throws, endRent is not reached.
        sendReview(rentObserver.rent?.id.orEmpty())
        rentEndRepo.endRent(order, RentEndReason.REVIEW)
    }
}
