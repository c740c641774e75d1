/*
 * Declares the camera presentation objects in a Koin module. The mappers and the session worker
 * are factories, so each request gets a new instance. The onboarding state holder is one shared
 * single.
 */
package ru.belnolor.camera.di.dependencies

import android.content.SharedPreferences
import org.koin.core.module.Module
import org.koin.dsl.binds
import ru.belnolor.camera.data.CameraSessionWorker
import ru.belnolor.camera.domain.interactor.CameraAnimationOnboardingObserver
import ru.belnolor.camera.domain.interactor.CameraAnimationOnboardingPublisher
import ru.belnolor.camera.domain.interactor.CameraAnimationOnboardingStateHolder
import ru.belnolor.camera.domain.mapper.CameraAnimationDtoMapper
import ru.belnolor.camera.presentation.mapper.BaseCameraUiDataMapper
import ru.belnolor.core.navigation.FieldSerializer
import ru.belnolor.rent.domain.interactor.RentObserver

internal object PresentationDependencies {

    fun declarePresentation(module: Module) =
        with(module) {
            factory { BaseCameraUiDataMapper() }

            factory { CameraSessionWorker() }

            factory { CameraAnimationDtoMapper(get<FieldSerializer>()) }

            // The binds call makes this one holder resolvable as both the observer and the
            // publisher, so readers and writers of onboarding state share one instance.
            single {
                // Resolution fails unless SharedPreferences and RentObserver are declared
                // somewhere in the Koin graph.
                CameraAnimationOnboardingStateHolder(get<SharedPreferences>(), get<RentObserver>())
            } binds arrayOf(
                CameraAnimationOnboardingObserver::class,
                CameraAnimationOnboardingPublisher::class
            )
        }
}
