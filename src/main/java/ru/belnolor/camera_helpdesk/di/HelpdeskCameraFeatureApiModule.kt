/*
 * Registers the shared Koin singletons for the helpdesk camera: one photo interactor, a photo
 * eraser, and a camera uploader tagged with the HelpdeskCameraType qualifier. The eraser and the
 * camera screen both get that qualified uploader, so they work through the same instance.
 */
package ru.belnolor.camera_helpdesk.di

import org.koin.core.qualifier.qualifier
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.camera.data.interactor.CameraUploaderImpl
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera_helpdesk.data.interactor.HelpdeskCameraPhotoEraserImpl
import ru.belnolor.camera_helpdesk.data.interactor.HelpdeskCameraPhotosInteractor
import ru.belnolor.camera_helpdesk.data.interactor.HelpdeskCameraPhotosWorker
import ru.belnolor.camera_helpdesk.domain.entity.HelpdeskCameraType
import ru.belnolor.camera_helpdesk.domain.interactor.HelpdeskCameraPhotoEraser
import ru.belnolor.camera_helpdesk.domain.interactor.HelpdeskCameraPhotoObserver
import ru.belnolor.camera_helpdesk.domain.interactor.HelpdeskCameraPhotoPublisher

object HelpdeskCameraFeatureApiModule {

    fun createModule() = module {
        // This single instance also answers requests for HelpdeskCameraPhotoObserver and
        // HelpdeskCameraPhotoPublisher, so all three share one object and its state.
        single<HelpdeskCameraPhotosInteractor> {
            HelpdeskCameraPhotosInteractor()
        } binds arrayOf(HelpdeskCameraPhotoObserver::class, HelpdeskCameraPhotoPublisher::class)

        single<HelpdeskCameraPhotoEraser> {
            // The second argument must use the same qualifier as the uploader below; an
            // unqualified lookup would look for a different definition.
            HelpdeskCameraPhotoEraserImpl(
                get(), get<CameraUploader>(qualifier<HelpdeskCameraType>())
            )
        }

        single<CameraUploader>(qualifier<HelpdeskCameraType>()) {
            CameraUploaderImpl(
                context = get(),
                cacheRepo = get(),
                photosWorker = HelpdeskCameraPhotosWorker(get()),
                coroutineRunner = get(),
            )
        }
    }

}
