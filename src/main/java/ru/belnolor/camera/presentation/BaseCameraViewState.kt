package ru.belnolor.camera.presentation

import ru.belnolor.camera.presentation.data.CameraActionUiData
import ru.belnolor.camera.presentation.data.CameraActionsState
import ru.belnolor.camera.presentation.data.CameraAllowState
import ru.belnolor.camera.presentation.data.CameraDescriptionUiData
import ru.belnolor.camera.presentation.data.CameraFlashState
import ru.belnolor.camera.presentation.data.CameraOnboardingAnimationUiData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Photos and zoom levels arrive as row items; cameraOnboardingAnimationUiData is nullable,
 * so the view must handle null.
 */
data class BaseCameraViewState(
    val photosUiData: List<UiData>,
    val cameraAllowState: CameraAllowState,
    val flashState: CameraFlashState,
    val makePhotoEnabled: Boolean,
    val descriptionUiData: CameraDescriptionUiData,
    val actionsState: CameraActionsState,
    val doneAction: CameraActionUiData,
    val cameraOnboardingAnimationUiData: CameraOnboardingAnimationUiData?,
    val supportedZoomLevelsUiData: List<UiData>,
)
