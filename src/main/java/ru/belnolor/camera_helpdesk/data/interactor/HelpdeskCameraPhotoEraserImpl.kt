/*
 * Helpdesk eraser built on the uploader: eraseAll only starts the uploader. Erasing one file finds
 * that file among the photos last published to the observer and uploads just that photo.
 */
package ru.belnolor.camera_helpdesk.data.interactor

import java.io.File
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera_helpdesk.domain.interactor.HelpdeskCameraPhotoEraser
import ru.belnolor.camera_helpdesk.domain.interactor.HelpdeskCameraPhotoObserver

class HelpdeskCameraPhotoEraserImpl(
  private val photoObserver: HelpdeskCameraPhotoObserver,
  private val uploader: CameraUploader
) : HelpdeskCameraPhotoEraser {

  override fun eraseAll() {
    uploader.start()
  }

  override fun erasePhoto(file: File) {
    // If no published photo has this file, nothing happens.
    photoObserver.get().find { it.file == file }?.let { uploader.upload(listOf(it)) }
  }
}
