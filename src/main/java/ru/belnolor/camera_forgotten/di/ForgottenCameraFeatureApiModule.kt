/*
 * Declares a Koin module in which one ForgottenCameraPhotosInteractor serves as observer,
 * publisher and eraser, so what one side publishes is what the others read and erase. Each lookup
 * of the activity starter creates a new CameraActivityStarter.
 */
package ru.belnolor.camera_forgotten.di

import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.camera_forgotten.data.interactor.ForgottenCameraPhotosInteractor
import ru.belnolor.camera_forgotten.domain.interactor.ForgottenCameraPhotoEraser
import ru.belnolor.camera_forgotten.navigation.CameraActivityStarter
import ru.belnolor.camera_forgotten.navigation.ForgottenCameraActivityStarter
import ru.belnolor.camera_forgotten.domain.interactor.ForgottenCameraPhotoObserver
import ru.belnolor.camera_forgotten.domain.interactor.ForgottenCameraPhotoPublisher

/** The photos of the forgotten-items camera, shared by the camera, the report and the chat. */
object ForgottenCameraFeatureApiModule {

    fun createModule() = module {
        // The single is also registered under its own class, which is the type the camera screen
        // module asks for.
        single { ForgottenCameraPhotosInteractor() } binds arrayOf(
            ForgottenCameraPhotoObserver::class,
            ForgottenCameraPhotoPublisher::class,
            ForgottenCameraPhotoEraser::class,
        )
        factory<ForgottenCameraActivityStarter> { CameraActivityStarter() }
    }
}
