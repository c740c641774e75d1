package ru.belnolor.camera.domain.interactor

import ru.belnolor.camera.domain.entity.CameraPhotosUploadResult
import ru.belnolor.common.domain.entity.Photo

/**
 * What a camera flow does with its photos: hands the current list on to its screen's data, and
 * uploads a group of them.
 */
interface CameraPhotosWorker {
    fun updatePhotos(photos: List<Photo>)
    suspend fun uploadPhotos(photos: List<Photo>): CameraPhotosUploadResult
}
