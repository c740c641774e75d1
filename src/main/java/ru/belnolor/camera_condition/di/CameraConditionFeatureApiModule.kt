/*
 * Registers, in Koin, the uploader that the condition camera uses. It is bound as CameraUploader
 * under the ConditionCameraType qualifier, so it stays apart from other CameraUploader bindings.
 */
package ru.belnolor.camera_condition.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.belnolor.camera.data.interactor.CameraUploaderImpl
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera_condition.data.interactor.CarConditionCameraPhotosWorker
import ru.belnolor.camera_condition.domain.entity.ConditionCameraType

object CameraConditionFeatureApiModule {

    fun createModule() = module {
        registerCameraUploader()
    }

    private fun Module.registerCameraUploader() {
        // Consumers must ask for it with named<ConditionCameraType>(). A single instance is kept,
        // and it owns the one photos worker built here; the other arguments are resolved by type.
        single<CameraUploader>(named<ConditionCameraType>()) {
            CameraUploaderImpl(
                get(),
                get(),
                CarConditionCameraPhotosWorker(get(), get()),
                get()
            )
        }
    }
}
