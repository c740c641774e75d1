/*
 * Camera screen inputs: availability flags, supported and current zoom, permission status, flash
 * mode, and the animation list with a current position that defaults to 0.
 */
package ru.belnolor.camera.presentation

import ru.belnolor.camera.domain.entity.CameraAnimationType
import ru.belnolor.deli_camera_x.domain.DeliCameraXFlash
import ru.belnolor.deli_camera_x.domain.DeliCameraXZoom
import ru.belnolor.util.android.data.permission.PermissionStatus

data class BaseCameraViewPayload(
    val makePhotoAvailable: Boolean,
    val flashAvailable: Boolean,
    val wideAngleCameraAvailable: Boolean,
    val supportedLevelZooms: List<DeliCameraXZoom>,
    val currentLevelZoom: DeliCameraXZoom,
    val cameraPermission: PermissionStatus,
    val cameraFlash: DeliCameraXFlash,
    val cameraAnimations: List<CameraAnimationType>,
    val currentAnimationPosition: Int = 0,
)
