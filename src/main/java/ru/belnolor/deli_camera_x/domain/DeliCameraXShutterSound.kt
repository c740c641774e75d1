/*
 * Two fixed values, Off and On, for choosing whether something is enabled.
 */
package ru.belnolor.deli_camera_x.domain

sealed class DeliCameraXShutterSound {
    data object Off : DeliCameraXShutterSound()
    data object On : DeliCameraXShutterSound()
}
