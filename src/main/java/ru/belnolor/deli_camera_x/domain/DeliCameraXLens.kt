/*
 * Which camera lens to use: the front one or the back one.
 */
package ru.belnolor.deli_camera_x.domain

sealed class DeliCameraXLens {
    object Front : DeliCameraXLens()
    object Back : DeliCameraXLens()
}
