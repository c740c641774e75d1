package ru.belnolor.camera_forgotten.data.interactor

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.camera_forgotten.domain.interactor.ForgottenCameraPhotoEraser
import ru.belnolor.camera_forgotten.domain.interactor.ForgottenCameraPhotoObserver
import ru.belnolor.camera_forgotten.domain.interactor.ForgottenCameraPhotoPublisher
import ru.belnolor.common.domain.entity.Photo

/** Keeps the last photos of the forgotten-items camera; erasing deletes their files. */
class ForgottenCameraPhotosInteractor : ForgottenCameraPhotoPublisher, ForgottenCameraPhotoObserver, ForgottenCameraPhotoEraser {

    private val photos = MutableStateFlow(listOf<Photo>())

    override fun publish(photos: List<Photo>) {
        this.photos.value = photos
    }

    override fun observePhotos(): Flow<List<Photo>> = photos

    override fun eraseAll() {
        photos.value.forEach { it.file.delete() }
        photos.value = emptyList()
    }

    override fun erase(file: File) {
        photos.value.find { it.file == file }?.let { photo ->
            photo.file.delete()
            photos.value = photos.value - photo
        }
    }
}
