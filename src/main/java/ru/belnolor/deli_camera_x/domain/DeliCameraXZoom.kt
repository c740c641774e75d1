package ru.belnolor.deli_camera_x.domain

/**
 * A zoom level of the camera, as a ratio to the main lens: the wide-angle lens (below 1), the main
 * lens, an optical zoom step, and the largest zoom the camera has.
 */
sealed class DeliCameraXZoom(val ratio: Float) {
    data class WideAngle(val value: Float) : DeliCameraXZoom(value)
    object Default : DeliCameraXZoom(1f)
    data class Optical(val value: Float) : DeliCameraXZoom(value)
    data class Maximum(val value: Float) : DeliCameraXZoom(value)
}
