/*
 * A camera session ends as Accept, with a duration, or Cancel.
 */
package ru.belnolor.camera.domain.entity

sealed class CameraResult {
    data class Accept(val sessionDuration: Long) : CameraResult()
    object Cancel : CameraResult()
}
