/*
 * Registers the review camera uploader in Koin. An inspection photos worker is built inline from
 * resolved dependencies, so the worker itself is not a separate definition.
 */
package ru.belnolor.camera_review.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.belnolor.camera.data.interactor.CameraUploaderImpl
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera_review.data.interactor.InspectionCameraPhotosWorker
import ru.belnolor.camera_review.domain.entity.ReviewCameraType

object CameraReviewFeatureApiModule {

    fun createModule(): Module =
        module {
            // The qualifier named after ReviewCameraType is what the review camera ViewModel uses
            // to pick this single instance over other uploaders.
            single<CameraUploader>(named<ReviewCameraType>()) {
                CameraUploaderImpl(
                    context = get(),
                    cacheRepo = get(),
                    photosWorker = InspectionCameraPhotosWorker(
                        rentObserver = get(),
                        damageRepo = get(),
                        dataPublisher = get(),
                        dataObserver = get(),
                    ),
                    coroutineRunner = get()
                )
            }
        }
}
