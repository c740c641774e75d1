/*
 * Lets the camera replace the forgotten-items photo list others observe.
 */
package ru.belnolor.camera_forgotten.domain.interactor

import ru.belnolor.common.domain.entity.Photo

interface ForgottenCameraPhotoPublisher {
    fun publish(photos: List<Photo>)
}
