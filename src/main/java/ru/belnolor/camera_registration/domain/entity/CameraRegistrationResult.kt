/*
 * Lists how camera registration can end: cancelled, restarted, or succeeded carrying the captured
 * photo.
 */
package ru.belnolor.camera_registration.domain.entity

sealed class CameraRegistrationResult {
    object Cancel: CameraRegistrationResult()
    data class Success(val photo: CameraRegistrationPhoto): CameraRegistrationResult()
    object RestartFlow: CameraRegistrationResult()
}
