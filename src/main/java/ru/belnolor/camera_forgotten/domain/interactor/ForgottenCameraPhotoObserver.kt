package ru.belnolor.camera_forgotten.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.common.domain.entity.Photo

/** The photos the forgotten-items camera took, as the camera publishes them. */
interface ForgottenCameraPhotoObserver {
    fun observePhotos(): Flow<List<Photo>>
}
