package ru.belnolor.deli_camera_x.domain

/**
 * The camera's light: off, or the torch kept on while the preview runs.
 */
sealed class DeliCameraXFlash {
    object Off : DeliCameraXFlash()
    object Torch : DeliCameraXFlash()
}
