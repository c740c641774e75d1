/*
 * Camera view model for the forgotten-photos flow, built on the shared base camera view model.
 * Every photo it creates is tagged with one fixed group id, and the session's photos are filtered
 * by that id, so only this flow's photos are listed or saved to the gallery. The description and
 * action texts come from the mapper and depend on the start params, and the photo limit is the
 * same maxPhotos value.
 */
package ru.belnolor.camera_forgotten.presentation

import androidx.lifecycle.SavedStateHandle
import java.io.File
import ru.belnolor.camera.domain.interactor.CameraPhotoSaver
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera.presentation.BaseCameraViewModel
import ru.belnolor.camera.presentation.data.CameraActionUiData
import ru.belnolor.camera.presentation.data.CameraActionsState
import ru.belnolor.camera.presentation.data.CameraDescriptionUiData
import ru.belnolor.camera_forgotten.navigation.ForgottenCameraStartParams
import ru.belnolor.camera_forgotten.presentation.mapper.ForgottenCameraUiDataMapper
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.common.presentation.mapper.WatermarkMapper
import ru.belnolor.util.coroutine.CoroutineRunner

class ForgottenCameraViewModel(
  override val savedStateHandle: SavedStateHandle,
  private val params: ForgottenCameraStartParams,
  cameraUploader: CameraUploader,
  watermarkMapper: WatermarkMapper,
  private val cameraPhotoSaver: CameraPhotoSaver,
  private val uiDataMapper: ForgottenCameraUiDataMapper,
  coroutineRunner: CoroutineRunner
) : BaseCameraViewModel(
  savedStateHandle,
  params,
  cameraUploader,
  watermarkMapper,
  coroutineRunner
) {
  override val defaultDescription: CameraDescriptionUiData
    get() = uiDataMapper.buildDescription(params.maxPhotos, params.showTitle)

  override val actionUiData: CameraActionUiData
    get() = uiDataMapper.buildActions()

  /**
   * Before any other state is set, only the done action is offered.
   */
  override val defaultActionsState: CameraActionsState get() = CameraActionsState.DoneOnly

  override fun createPhoto(file: File): Photo =
    Photo(groupId = VIRTUAL_PHOTO_GROUP_ID, file = file)

  /**
   * Computed again on each read from the session worker; photos with any other group id are not
   * listed.
   */
  override val photos: List<Photo> get() =
    sessionWorker.getPhotos().filter { it.groupId == VIRTUAL_PHOTO_GROUP_ID }

  override fun saveToGallery() {
    // Reads getCameraPhotos, not getPhotos, then passes each matching file to the saver in turn;
    // if no photo matches, nothing is saved.
    sessionWorker.getCameraPhotos().filter { it.groupId == VIRTUAL_PHOTO_GROUP_ID }.forEach { photo ->
      cameraPhotoSaver.save(photo.file)
    }
  }

  override val photoLimit: Int get() = params.maxPhotos

  private companion object {
    /**
     * createPhoto and both filters share this id, so a photo created with a different id would be
     * neither listed nor saved.
     */
    private const val VIRTUAL_PHOTO_GROUP_ID = "forgotten_group"
  }
}
