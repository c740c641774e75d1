/*
 * Builds the Koin module for the forgotten-items camera screen. Whenever a BaseCameraViewModel is
 * requested with ForgottenCameraStartParams, it supplies a ForgottenCameraViewModel.
 */
package ru.belnolor.camera_forgotten.di

import org.koin.dsl.module
import ru.belnolor.camera.data.interactor.CameraUploaderImpl
import ru.belnolor.camera.presentation.BaseCameraViewModel
import ru.belnolor.camera_forgotten.data.interactor.ForgottenCameraPhotosInteractor
import ru.belnolor.camera_forgotten.navigation.ForgottenCameraStartParams
import ru.belnolor.camera_forgotten.presentation.ForgottenCameraViewModel
import ru.belnolor.camera_forgotten.presentation.mapper.ForgottenCameraUiDataMapper

/** The forgotten-items camera screen: its photos go to [ForgottenCameraPhotosInteractor]. */
object ForgottenCameraFeatureModule {

    fun createModule() = module {
        // The start params arrive as a Koin parameter, so callers must pass them at lookup. Each
        // call builds a new uploader and a new mapper. The uploader's third argument is the shared
        // photos interactor, so photos the camera takes land in the list that other features
        // observe.
        factory<BaseCameraViewModel> { (params: ForgottenCameraStartParams) ->
            ForgottenCameraViewModel(
                savedStateHandle = get(),
                params = params,
                cameraUploader = CameraUploaderImpl(get(), get(), get<ForgottenCameraPhotosInteractor>(), get()),
                watermarkMapper = get(),
                cameraPhotoSaver = get(),
                uiDataMapper = ForgottenCameraUiDataMapper(get()),
                coroutineRunner = get(),
            )
        }
    }
}
