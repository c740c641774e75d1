/*
 * Commands the take-picture screen acts on: starting the camera with a flash mode and lens,
 * requesting a runtime permission by its name, taking the shot, and showing the denied-permission
 * dialog. The rest change the lens, torch, switch-camera button visibility and screen brightness.
 */
package ru.belnolor.camera_registration.presentation.take_picture

import ru.belnolor.deli_camera_x.domain.DeliCameraXFlash
import ru.belnolor.deli_camera_x.domain.DeliCameraXLens

internal sealed class CameraRegistrationTakePictureViewCommand {
    data class StartCamera(val flash: DeliCameraXFlash, val lens: DeliCameraXLens) : CameraRegistrationTakePictureViewCommand()
    data class RequestPermission(val permission: String) : CameraRegistrationTakePictureViewCommand()
    object MakePhoto : CameraRegistrationTakePictureViewCommand()
    object ShowCameraPermissionDeniedDialog : CameraRegistrationTakePictureViewCommand()
    data class SwitchCamera(val front: DeliCameraXLens) : CameraRegistrationTakePictureViewCommand()
    data class SwitchTorch(val enabled: DeliCameraXFlash) : CameraRegistrationTakePictureViewCommand()
    data class ShowSwitchCameraButton(val show: Boolean) : CameraRegistrationTakePictureViewCommand()
    /**
     * enabled true asks for maximum brightness; false turns that off.
     */
    data class ShowMaxScreenBrightness(val enabled: Boolean) : CameraRegistrationTakePictureViewCommand()
}
