/*
 * Read side of camera registration results: a Flow of CameraRegistrationResult values to collect.
 */
package ru.belnolor.camera_registration.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.camera_registration.domain.entity.CameraRegistrationResult

interface CameraRegistrationResultObserver {
    fun observe(): Flow<CameraRegistrationResult>
}
