/*
 * In-memory holder for the helpdesk camera's current photo list. publish stores a list in a state
 * flow, and get returns the latest value; the list starts empty.
 */
package ru.belnolor.camera_helpdesk.data.interactor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ru.belnolor.camera_helpdesk.domain.interactor.HelpdeskCameraPhotoObserver
import ru.belnolor.camera_helpdesk.domain.interactor.HelpdeskCameraPhotoPublisher
import ru.belnolor.common.domain.entity.Photo

class HelpdeskCameraPhotosInteractor : HelpdeskCameraPhotoPublisher, HelpdeskCameraPhotoObserver {

  private val stateFlow = MutableStateFlow(listOf<Photo>())
  override fun publish(photos: List<Photo>) {
    // Replaces the whole list instead of merging, so the previous photos are dropped.
    stateFlow.update { photos }
  }

  override fun get(): List<Photo> = stateFlow.value
}
