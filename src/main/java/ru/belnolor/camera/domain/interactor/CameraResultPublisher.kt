/*
 * Hands a camera result on; BaseCameraViewModel publishes through it.
 */
package ru.belnolor.camera.domain.interactor

import ru.belnolor.camera.domain.entity.CameraResult

interface CameraResultPublisher {
    fun publishResult(result: CameraResult)
}
