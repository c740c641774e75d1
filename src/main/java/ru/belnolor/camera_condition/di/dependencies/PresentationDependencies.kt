/*
 * Declares how the condition camera's view model is created for injection as a
 * BaseCameraViewModel.
 */
package ru.belnolor.camera_condition.di.dependencies

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import ru.belnolor.camera.navigation.CameraStartParams
import ru.belnolor.camera.presentation.BaseCameraViewModel
import ru.belnolor.camera_condition.domain.entity.ConditionCameraType
import ru.belnolor.camera_condition.navigation.ConditionCameraStartParams
import ru.belnolor.camera_condition.presentation.ConditionCameraViewModel
import ru.belnolor.camera_condition.presentation.mapper.ConditionCameraUiDataMapper

object PresentationDependencies {

    /**
     * As a factory, this creates a new view model on every request. The caller must supply the
     * start params as a parameter, and they must be ConditionCameraStartParams or the cast throws.
     * The uploader comes from the qualified single, while the mapper is built anew for each view
     * model.
     */
    fun define(module: Module) = module.factory<BaseCameraViewModel> { (params: CameraStartParams) ->
        ConditionCameraViewModel(
            get(),
            params as ConditionCameraStartParams,
            get(named<ConditionCameraType>()),
            get(),
            get(),
            ConditionCameraUiDataMapper(get(), get(), get()),
            get(),
            get()
        )
    }
}
