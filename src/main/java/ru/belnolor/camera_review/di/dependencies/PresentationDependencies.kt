/*
 * Adds the review camera ViewModel definitions to a given Koin module. Start params come from the
 * caller at resolution time; mappers are created fresh for each ViewModel.
 */
package ru.belnolor.camera_review.di.dependencies

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import ru.belnolor.camera.navigation.CameraStartParams
import ru.belnolor.camera.presentation.BaseCameraViewModel
import ru.belnolor.camera_review.domain.entity.ReviewCameraType
import ru.belnolor.camera_review.navigation.ReviewCameraStartParams
import ru.belnolor.camera_review.navigation.ReviewFlowCameraStartParams
import ru.belnolor.camera_review.presentation.camera.ReviewCameraViewModel
import ru.belnolor.camera_review.presentation.camera.mapper.ReviewCameraUiDataMapper
import ru.belnolor.camera_review.presentation.host.ReviewCameraHostViewModel
import ru.belnolor.camera_review.presentation.host.mapper.ReviewCameraDialogsMapper

internal object PresentationDependencies {

    fun registerDefinitions(module: Module) =
        with(module) {
            // The host ViewModel takes its start params as the first injected parameter.
            viewModel { (params: ReviewFlowCameraStartParams) ->
                ReviewCameraHostViewModel(
                    params = params,
                    dialogsMapper = ReviewCameraDialogsMapper(),
                    dataObserver = get(),
                    coroutineRunner = get(),
                )
            }

            // Registered under the base type, so a screen asking for BaseCameraViewModel gets the
            // review variant. Its params must be ReviewCameraStartParams, or the cast throws
            // ClassCastException. The uploader is the one qualified by ReviewCameraType.
            viewModel<BaseCameraViewModel> { (params: CameraStartParams) ->
                ReviewCameraViewModel(
                    savedStateHandle = get(),
                    params = params as ReviewCameraStartParams,
                    uiDataMapper = ReviewCameraUiDataMapper(
                        resourceManager = get(),
                        actionButtonStyleMapper = get()
                    ),
                    cameraUploader = get(named<ReviewCameraType>()),
                    cameraPhotoSaver = get(),
                    reviewDataPublisher = get(),
                    watermarkMapper = get(),
                    coroutineRunner = get()
                )
            }
        }
}
