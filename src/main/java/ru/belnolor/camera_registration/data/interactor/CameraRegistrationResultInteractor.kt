package ru.belnolor.camera_registration.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.camera_registration.domain.entity.CameraRegistrationResult
import ru.belnolor.camera_registration.domain.interactor.CameraRegistrationResultObserver
import ru.belnolor.camera_registration.domain.interactor.CameraRegistrationResultPublisher

/**
 * Hands each camera flow's outcome to the registration screen that opened it. A result is an
 * event: it is not replayed to later collectors.
 */
class CameraRegistrationResultInteractor : CameraRegistrationResultPublisher, CameraRegistrationResultObserver {

    private val results = MutableSharedFlow<CameraRegistrationResult>(extraBufferCapacity = 1)

    override suspend fun publish(result: CameraRegistrationResult) {
        results.emit(result)
    }

    override fun observe(): Flow<CameraRegistrationResult> = results
}
