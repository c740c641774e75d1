/*
 * Suspending entry point for a CameraRegistrationResult; the review view model receives one.
 */
package ru.belnolor.camera_registration.domain.interactor

import ru.belnolor.camera_registration.domain.entity.CameraRegistrationResult

interface CameraRegistrationResultPublisher {
    suspend fun publish(result: CameraRegistrationResult)
}
