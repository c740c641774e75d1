/*
 * Builds the helpdesk camera screen's view model from Koin, using start parameters passed in by
 * the caller at resolution time.
 */
package ru.belnolor.camera_helpdesk.di

import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera.presentation.BaseCameraViewModel
import ru.belnolor.camera_helpdesk.domain.entity.HelpdeskCameraType
import ru.belnolor.camera_helpdesk.navigation.HelpdeskCameraStartParams
import ru.belnolor.camera_helpdesk.presentation.HelpdeskCameraViewModel
import ru.belnolor.camera_helpdesk.presentation.mapper.HelpdeskUiDataMapper

object HelpdeskCameraFeatureModule {

    fun createModule() = module {
        // A factory makes a new view model on each resolution. The caller must pass a
        // HelpdeskCameraStartParams as the parameter. The qualified uploader comes from
        // HelpdeskCameraFeatureApiModule, so that module must be loaded too.
        factory<BaseCameraViewModel> { (params: HelpdeskCameraStartParams) ->
            HelpdeskCameraViewModel(
                savedStateHandle = get(),
                params = params,
                cameraUploader = get<CameraUploader>(qualifier<HelpdeskCameraType>()),
                watermarkMapper = get(),
                photoSaver = get(),
                uiDataMapper = HelpdeskUiDataMapper(get()),
                coroutineRunner = get(),
            )
        }
    }

}
