/*
 * Builds the Koin module for the camera registration flow: one router tied to the host activity
 * and its container, a text mapper, and factories for the onboarding, take-picture and review view
 * models. All three view models get their coordinator by the same RegistrationCameraPath type
 * qualifier, so the registration and every lookup must use that exact qualifier. The review view
 * model gets the most collaborators, including the result publisher and a UI mapper built in
 * place.
 */
package ru.belnolor.camera_registration.di

import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import ru.belnolor.camera_registration.navigation.CameraRouter
import ru.belnolor.camera_registration.navigation.CameraRouterImpl
import ru.belnolor.camera_registration.navigation.RegistrationCameraPath
import ru.belnolor.camera_registration.presentation.common.CameraRegistrationCommonUiDataMapper
import ru.belnolor.camera_registration.presentation.onboarding.CameraRegistrationOnBoardingViewModel
import ru.belnolor.camera_registration.presentation.review.CameraRegistrationReviewViewModel
import ru.belnolor.camera_registration.presentation.review.mapper.CameraRegistrationReviewUiDataMapper
import ru.belnolor.camera_registration.presentation.take_picture.CameraRegistrationTakePictureViewModel
import ru.belnolor.camera_registration.ui.CameraRegistrationHostActivity
import ru.belnolor.core.di.CoordinatorDependencies

/**
 * The camera registration screens, loaded while CameraRegistrationHostActivity lives. Each view
 * model takes its screen's start params as the Koin parameter.
 */
internal object CameraRegistrationFeatureModule {

    /**
     * The activity and container id arrive as lambdas and are only invoked when the CameraRouter
     * single is first created, not when the module is built.
     */
    fun create(activity: () -> CameraRegistrationHostActivity, containerId: () -> Int): Module = module {
        // A single qualifier instance is used both to register the coordinator and in each
        // get(qualifier) below; a different one would make the coordinator lookup fail.
        val qualifier = TypeQualifier(RegistrationCameraPath::class)
        // Receives this module and the qualifier that the view model factories below resolve their
        // coordinator with.
        CoordinatorDependencies.registerCoordinator(this, qualifier)
        // A single, so every screen resolved from this module navigates through the same router,
        // activity and container.
        single<CameraRouter> {
            CameraRouterImpl(
                activity = activity(),
                containerId = containerId(),
                mainFromSplashStarter = get(),
                denyFromSplashStarter = get(),
                accountMergeFromSplashStarter = get(),
            )
        }
        // A factory, so each consumer, such as the take-picture view model, gets its own mapper
        // instance.
        factory { CameraRegistrationCommonUiDataMapper(resourceManager = get()) }
        factory { params ->
            CameraRegistrationOnBoardingViewModel(
                params = params.get(),
                coordinator = get(qualifier),
                coroutineRunner = get(),
            )
        }
        factory { params ->
            CameraRegistrationTakePictureViewModel(
                params = params.get(),
                coordinator = get(qualifier),
                permissionsChecker = get(),
                cameraRegistrationCommonUiDataMapper = get(),
                coroutineRunner = get(),
            )
        }
        // The review UI mapper is constructed here rather than resolved, so it is never shared,
        // and its ResourceManager and action button mapper must be resolvable from the graph.
        factory { params ->
            CameraRegistrationReviewViewModel(
                startParams = params.get(),
                coordinator = get(qualifier),
                resultPublisher = get(),
                documentsRegistrationInteractor = get(),
                errorUiMapper = get(),
                uiDataMapper = CameraRegistrationReviewUiDataMapper(resourceManager = get(), actionButtonMapper = get()),
                dispatchersProvider = get(),
                commonActionProcessor = get(),
                userStatusInteractor = get(),
                coroutineRunner = get(),
            )
        }
    }
}
