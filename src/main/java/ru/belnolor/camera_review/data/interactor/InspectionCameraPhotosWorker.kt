/*
 * Connects the camera flow to the inspection damage data. Uploads go to the damage repo, keyed by
 * the current rent id and its inspection stage. Photo updates are written back into the collected
 * draft damages, and the result is published.
 */
package ru.belnolor.camera_review.data.interactor

import ru.belnolor.camera.domain.entity.CameraPhotosUploadResult
import ru.belnolor.camera.domain.interactor.CameraPhotosWorker
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.review.domain.extensions.inspectionStage
import ru.belnolor.review.domain.interactor.ReviewDataObserver
import ru.belnolor.review.domain.interactor.ReviewDataPublisher
import ru.belnolor.review.domain.repo.ReviewDamageRepo

class InspectionCameraPhotosWorker(
    private val rentObserver: RentObserver,
    private val damageRepo: ReviewDamageRepo,
    private val dataPublisher: ReviewDataPublisher,
    private val dataObserver: ReviewDataObserver
) : CameraPhotosWorker {

    override suspend fun uploadPhotos(photos: List<Photo>): CameraPhotosUploadResult =
        damageRepo.uploadPhotos(
            rentObserver.rent?.id.orEmpty(),
            rentObserver.rent.inspectionStage(),
            photos
        ).let { CameraPhotosUploadResult(it.result) }

    override fun updatePhotos(photos: List<Photo>) {
        // Each draft takes the first photo whose file matches its own; drafts with no match are
        // dropped, e.g. drafts A(f1) and B(f2) with photos [f1'] publish only A carrying f1'.
        val draftDamages = dataObserver.collectedData.newDamages.mapNotNull { draftDamage ->
            photos
                .firstOrNull { it.file == draftDamage.photo.file }
                ?.let { draftDamage.copy(photo = it) }
        }

        dataPublisher.setDamages(draftDamages)
    }
}
