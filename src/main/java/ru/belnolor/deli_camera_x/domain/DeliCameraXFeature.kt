package ru.belnolor.deli_camera_x.domain

/**
 * Whether the running camera offers [availability].
 */
data class DeliCameraXFeature(
    val availability: DeliCameraXFeatureAvailability,
    val isEnabled: Boolean,
)
