/*
 * Adapts BaseCameraViewModel to the helpdesk camera. Every photo it creates gets one fixed group
 * id, and both the photo list and the gallery save filter the session's photos by that id. The
 * limit and the description both come from params.maxPhotos, and the actions default to DoneOnly.
 */
package ru.belnolor.camera_helpdesk.presentation

import androidx.lifecycle.SavedStateHandle
import ru.belnolor.camera.domain.interactor.CameraPhotoSaver
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera.presentation.BaseCameraViewModel
import ru.belnolor.camera.presentation.data.CameraActionUiData
import ru.belnolor.camera.presentation.data.CameraActionsState
import ru.belnolor.camera.presentation.data.CameraDescriptionUiData
import ru.belnolor.camera_helpdesk.navigation.HelpdeskCameraStartParams
import ru.belnolor.camera_helpdesk.presentation.mapper.HelpdeskUiDataMapper
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.common.presentation.mapper.WatermarkMapper
import ru.belnolor.util.coroutine.CoroutineRunner
import java.io.File

class HelpdeskCameraViewModel(
    override val savedStateHandle: SavedStateHandle,
    private val params: HelpdeskCameraStartParams,
    cameraUploader: CameraUploader,
    watermarkMapper: WatermarkMapper,
    private val photoSaver: CameraPhotoSaver,
    private val uiDataMapper: HelpdeskUiDataMapper,
    coroutineRunner: CoroutineRunner,
) : BaseCameraViewModel(savedStateHandle, params, cameraUploader, watermarkMapper, coroutineRunner) {

    override val defaultActionsState: CameraActionsState
        get() = CameraActionsState.DoneOnly

    /**
     * Recomputed from sessionWorker on each read. Photos with any other group id are left out.
     */
    override val photos: List<Photo>
        get() = sessionWorker.getPhotos().filter { it.groupId == AUTO_PHOTOS_GROUP_ID }

    override fun createPhoto(file: File) = Photo(AUTO_PHOTOS_GROUP_ID, file)

    /**
     * Calls save once for each matching file, in the order getCameraPhotos returns them.
     */
    override fun saveToGallery() = sessionWorker.getCameraPhotos().filter { it.groupId == AUTO_PHOTOS_GROUP_ID }
        .forEach { photoSaver.save(it.file) }

    override val defaultDescription: CameraDescriptionUiData
        get() = uiDataMapper.mapDescription(params.maxPhotos)

    override val actionUiData: CameraActionUiData
        get() = uiDataMapper.mapActionUiData()

    override val photoLimit: Int
        get() = params.maxPhotos

    private companion object {
        /**
         * createPhoto and both filters rely on this value. If it changed on only one side, newly
         * taken photos would stop appearing and would not be saved.
         */
        const val AUTO_PHOTOS_GROUP_ID = "helpdesk_group"
    }

}
