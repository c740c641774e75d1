/*
 * Lists three levels of camera access, Allowed, Limited and Denied, none carrying data.
 */
package ru.belnolor.camera.presentation.data

sealed class CameraAllowState {
    object Allowed : CameraAllowState()

    object Limited : CameraAllowState()

    object Denied : CameraAllowState()
}
