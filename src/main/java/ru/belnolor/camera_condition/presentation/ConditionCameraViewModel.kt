/*
 * Runs the condition camera on top of BaseCameraViewModel. It gives the base a photo limit from
 * params, a done-only action set, and hint and button UI data that the mapper decodes from
 * serialized payloads. Captured photos are tagged with one fixed group id, and only photos with
 * that id are shown or saved to the gallery, so other photos in the shared session are left alone.
 * Back and accept first write Canceled or Finished into the rent stop flow data through the
 * publisher, then defer to the base class.
 */
package ru.belnolor.camera_condition.presentation

import androidx.lifecycle.SavedStateHandle

import java.io.File

import ru.belnolor.camera.domain.interactor.CameraPhotoSaver
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera.presentation.BaseCameraViewModel
import ru.belnolor.camera.presentation.data.CameraActionUiData
import ru.belnolor.camera.presentation.data.CameraActionsState
import ru.belnolor.camera.presentation.data.CameraDescriptionUiData
import ru.belnolor.camera_condition.navigation.ConditionCameraStartParams
import ru.belnolor.camera_condition.presentation.mapper.ConditionCameraUiDataMapper
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.common.presentation.mapper.WatermarkMapper
import ru.belnolor.rent.domain.entity.RentStopFlowData
import ru.belnolor.rent.domain.interactor.RentStopFlowDataPublisher
import ru.belnolor.util.coroutine.CoroutineRunner

internal class ConditionCameraViewModel(
    override val savedStateHandle: SavedStateHandle,
    private val params: ConditionCameraStartParams,
    cameraUploader: CameraUploader,
    watermarkMapper: WatermarkMapper,
    private val cameraPhotoSaver: CameraPhotoSaver,
    private val uiDataMapper: ConditionCameraUiDataMapper,
    private val rentStopFlowDataPublisher: RentStopFlowDataPublisher,
    coroutineRunner: CoroutineRunner,
) : BaseCameraViewModel(
    savedStateHandle,
    params,
    cameraUploader,
    watermarkMapper,
    coroutineRunner
) {

    override val photoLimit = params.maxPhotos

    override val defaultActionsState = CameraActionsState.DoneOnly

    /**
     * A getter rather than a stored value, so each read deserializes the hint payload again.
     */
    override val defaultDescription: CameraDescriptionUiData
        get() = uiDataMapper.toDescriptionUiData(params.hintPayload)

    override val actionUiData: CameraActionUiData
        get() = uiDataMapper.toActionUiData(params.buttonPayload)

    /**
     * Filters the shared session so photos from other groups are neither listed nor counted here.
     */
    override val photos: List<Photo>
        get() = sessionWorker.getPhotos()
            .filter { it.groupId == CAR_CONDITION_GROUP_ID }

    override val supportsZoom: Boolean = true

    override fun onBackPressed() {
        // Publishes the state before the base handling runs, so the flow is marked Canceled before
        // the screen reacts to back.
        rentStopFlowDataPublisher.update(::withCanceledState)
        super.onBackPressed()
    }

    override fun onAcceptClicked() {
        rentStopFlowDataPublisher.update(::withFinishedState)
        super.onAcceptClicked()
    }

    /**
     * The id must match the filters in photos and saveToGallery, or new shots would never appear
     * there.
     */
    override fun createPhoto(file: File): Photo =
        Photo(groupId = CAR_CONDITION_GROUP_ID, file = file)

    /**
     * Saves each file of this group's photos in session order; with no matching photos nothing is
     * saved.
     */
    override fun saveToGallery() {
        sessionWorker.getPhotos()
            .filter { it.groupId == CAR_CONDITION_GROUP_ID }
            .map(Photo::file)
            .forEach(cameraPhotoSaver::save)
    }

    /**
     * Copies the data with only flowState changed; the publisher applies it as an update function.
     */
    private fun withCanceledState(stopFlowData: RentStopFlowData): RentStopFlowData =
        stopFlowData.copy(flowState = RentStopFlowData.FlowState.Canceled)

    private fun withFinishedState(stopFlowData: RentStopFlowData): RentStopFlowData =
        stopFlowData.copy(flowState = RentStopFlowData.FlowState.Finished)

    private companion object {

        private const val CAR_CONDITION_GROUP_ID = "car_condition_group"
    }
}
