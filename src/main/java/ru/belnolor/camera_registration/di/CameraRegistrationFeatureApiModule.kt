package ru.belnolor.camera_registration.di

import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.camera_registration.data.interactor.CameraRegistrationResultInteractor
import ru.belnolor.camera_registration.domain.interactor.CameraRegistrationResultObserver
import ru.belnolor.camera_registration.domain.interactor.CameraRegistrationResultPublisher

/**
 * One result channel for the whole app: the camera flow publishes into it and the registration
 * screen that opened the camera observes it.
 */
object CameraRegistrationFeatureApiModule {

    fun createModule(): Module = module {
        single { CameraRegistrationResultInteractor() } binds arrayOf(
            CameraRegistrationResultPublisher::class,
            CameraRegistrationResultObserver::class,
        )
    }
}
