package ru.belnolor.deli_camera_x.domain

/**
 * A camera capability the device may lack.
 */
sealed class DeliCameraXFeatureAvailability {
    object Torch : DeliCameraXFeatureAvailability()
    object Front : DeliCameraXFeatureAvailability()
    object WideAngle : DeliCameraXFeatureAvailability()
}
