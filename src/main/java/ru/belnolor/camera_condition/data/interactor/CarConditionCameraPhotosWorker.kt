/*
 * Adapts the car-condition photo interactor and publisher to the camera's photos worker:
 * updatePhotos hands the current list straight to the publisher, and uploadPhotos wraps the
 * interactor's upload result in a CameraPhotosUploadResult.
 */
package ru.belnolor.camera_condition.data.interactor

import ru.belnolor.camera.domain.entity.CameraPhotosUploadResult
import ru.belnolor.camera.domain.interactor.CameraPhotosWorker
import ru.belnolor.car.domain.interactor.CarConditionPhotoInteractor
import ru.belnolor.car.domain.interactor.CarConditionPhotoPublisher
import ru.belnolor.common.domain.entity.Photo

/** The condition camera's photos go to the car's condition photos and are sent with CarApi.sendCondition. */
class CarConditionCameraPhotosWorker(
    private val photoInteractor: CarConditionPhotoInteractor,
    private val photoPublisher: CarConditionPhotoPublisher,
) : CameraPhotosWorker {

    override fun updatePhotos(photos: List<Photo>) = photoPublisher.publishPhotos(photos)

    /**
     * Suspends until the interactor's upload finishes.
     */
    override suspend fun uploadPhotos(photos: List<Photo>) =
        CameraPhotosUploadResult(photoInteractor.uploadPhotos(photos))
}
