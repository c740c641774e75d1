/*
 * Holds the take-picture screen's camera settings, the masks from the start params with the
 * selected one, and the busy flag that blocks a second shot.
 */
package ru.belnolor.camera_registration.presentation.take_picture

import ru.belnolor.camera_registration.navigation.params.CameraRegistrationStartParams
import ru.belnolor.deli_camera_x.domain.DeliCameraXFlash
import ru.belnolor.deli_camera_x.domain.DeliCameraXLens

internal data class CameraRegistrationTakePictureViewPayload(
    val torchMode: DeliCameraXFlash,
    val masks: List<CameraRegistrationStartParams.Mask>,
    val currentMask: CameraRegistrationStartParams.Mask?,
    val currentLens: DeliCameraXLens,
    val photoInProgress: Boolean,
)
