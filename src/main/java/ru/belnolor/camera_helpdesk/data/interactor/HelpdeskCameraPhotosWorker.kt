/*
 * Helpdesk photos worker that transfers nothing: updatePhotos forwards the list to the publisher,
 * and uploadPhotos reports every given photo as uploaded.
 */
package ru.belnolor.camera_helpdesk.data.interactor

import ru.belnolor.camera.domain.entity.CameraPhotosUploadResult
import ru.belnolor.camera.domain.interactor.CameraPhotosWorker
import ru.belnolor.camera_helpdesk.domain.interactor.HelpdeskCameraPhotoPublisher
import ru.belnolor.common.domain.entity.Photo

class HelpdeskCameraPhotosWorker(
  private val publisher: HelpdeskCameraPhotoPublisher
) : CameraPhotosWorker {

  override fun updatePhotos(photos: List<Photo>) {
    publisher.publish(photos)
  }

  override suspend fun uploadPhotos(photos: List<Photo>): CameraPhotosUploadResult {
    // Returns at once with no I/O, giving the unique key of each input photo; an empty input gives
    // an empty key list.
    return CameraPhotosUploadResult(photos.map { it.uniqueKey })
  }
}
