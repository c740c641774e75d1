/*
 * Keeps the forgotten-items camera's current photos in one state flow that all its roles share:
 * publish and updatePhotos replace the list, observePhotos streams it, and the erase calls delete
 * files before shrinking the list. uploadPhotos returns each photo's uniqueKey, in input order.
 */
package ru.belnolor.camera_forgotten.data.interactor

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.camera.domain.entity.CameraPhotosUploadResult
import ru.belnolor.camera.domain.interactor.CameraPhotosWorker
import ru.belnolor.camera_forgotten.domain.interactor.ForgottenCameraPhotoEraser
import ru.belnolor.camera_forgotten.domain.interactor.ForgottenCameraPhotoObserver
import ru.belnolor.camera_forgotten.domain.interactor.ForgottenCameraPhotoPublisher
import ru.belnolor.common.domain.entity.Photo

/**
 * Keeps the last photos of the forgotten-items camera; erasing deletes their files. As the camera's
 * photos worker it uploads nothing: the report sends the photos itself.
 */
class ForgottenCameraPhotosInteractor :
    ForgottenCameraPhotoPublisher, ForgottenCameraPhotoObserver, ForgottenCameraPhotoEraser, CameraPhotosWorker {

    /**
     * Starts empty, and new collectors receive the latest list at once.
     */
    private val photos = MutableStateFlow(listOf<Photo>())

    override fun publish(photos: List<Photo>) {
        this.photos.value = photos
    }

    override fun observePhotos(): Flow<List<Photo>> = photos

    override fun eraseAll() {
        photos.value.forEach { it.file.delete() }
        photos.value = emptyList()
    }

    /**
     * Matches on File equality. An unknown file leaves both disk and list untouched, and only the
     * first matching photo is dropped.
     */
    override fun erase(file: File) {
        photos.value.find { it.file == file }?.let { photo ->
            photo.file.delete()
            photos.value = photos.value - photo
        }
    }

    override fun updatePhotos(photos: List<Photo>) = publish(photos)

    override suspend fun uploadPhotos(photos: List<Photo>) = CameraPhotosUploadResult(photos.map { it.uniqueKey })
}
