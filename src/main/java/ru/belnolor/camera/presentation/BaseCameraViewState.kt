package ru.belnolor.camera.presentation

import ru.belnolor.camera.presentation.data.CameraActionUiData
import ru.belnolor.camera.presentation.data.CameraActionsState
import ru.belnolor.camera.presentation.data.CameraAllowState
import ru.belnolor.camera.presentation.data.CameraDescriptionUiData
import ru.belnolor.camera.presentation.data.CameraFlashState
import ru.belnolor.camera.presentation.data.CameraOnboardingAnimationUiData

/**
 * Photos and zoom levels arrive as display strings; cameraOnboardingAnimationUiData is nullable,
 * so the view must handle null.
 */
data class BaseCameraViewState(
    val photosUiData: List<String>,
    val cameraAllowState: CameraAllowState,
    val flashState: CameraFlashState,
    val makePhotoEnabled: Boolean,
    val descriptionUiData: CameraDescriptionUiData,
    val actionsState: CameraActionsState,
    val doneAction: CameraActionUiData,
    val cameraOnboardingAnimationUiData: CameraOnboardingAnimationUiData?,
    val supportedZoomLevelsUiData: List<String>,
)
