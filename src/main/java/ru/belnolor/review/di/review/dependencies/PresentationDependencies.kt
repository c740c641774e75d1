/*
 * Registers the review screen's analytics sender and view model as Koin factories, so every
 * request builds a fresh instance. The view model combines scope lookups with several mappers and
 * a ride status verifier that are constructed inline. Those helpers belong to each view model and
 * cannot be resolved elsewhere. Start parameters arrive as a Koin parameter. The coordinator and
 * camera type are found by type qualifiers, and the coordinator one matches the qualifier used in
 * NavigationDependencies.
 */
package ru.belnolor.review.di.review.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.analytics.Analytics
import ru.belnolor.camera.domain.interactor.CameraPhotoSaver
import ru.belnolor.camera_review.domain.entity.ReviewCameraType
import ru.belnolor.common.data.mapper.HtmlBuilder
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.deeplink.domain.data.mapper.DeeplinkParser
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.belnolor_core.domain.interactor.ImagePreLoader
import ru.belnolor.gallery.domain.interactor.GalleryActionsObserver
import ru.belnolor.kyc.domain.interactor.KycActionObserver
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.review.data.analytics.AnalyticsSender
import ru.belnolor.review.data.analytics.ReviewEventsImpl
import ru.belnolor.review.data.interactor.ReviewRideStatusVerifier
import ru.belnolor.review.data.mapper.ReviewDataMapper
import ru.belnolor.review.domain.analytics.ReviewEventParamsProvider
import ru.belnolor.review.domain.interactor.ReviewDataEraser
import ru.belnolor.review.domain.interactor.ReviewDataObserver
import ru.belnolor.review.domain.interactor.ReviewDataPublisher
import ru.belnolor.review.domain.interactor.ReviewInteractor
import ru.belnolor.review.navigation.ReviewPath
import ru.belnolor.review.navigation.params.ReviewStartParams
import ru.belnolor.review.presentation.review.ReviewViewModel
import ru.belnolor.review.presentation.review.mapper.ReviewDialogsUiDataMapper
import ru.belnolor.review.presentation.review.mapper.ReviewProblemsUiDataMapper
import ru.belnolor.review.presentation.review.mapper.ReviewUiDataMapper
import ru.belnolor.review_problems.navigation.ReviewProblemClickHandler
import ru.belnolor.review_ui.presentation.mapper.ReviewDamageUploadDialogsMapper
import ru.belnolor.review_ui.presentation.mapper.ReviewStartUiDataMapper
import ru.belnolor.settings.domain.interactor.profile.IsUserB2bStatusInteractor
import ru.belnolor.settings.domain.interactor.settings.SavingPhotoToGallerySettingsInteractor
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.torch_api.domain.manager.TorchManager
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

internal object PresentationDependencies {

    /**
     * Wraps the shared Analytics in a sender whose ReviewEventsImpl is created on each call and
     * takes its event parameters from ReviewEventParamsProvider.
     */
    private fun Scope.createAnalyticsSender(): AnalyticsSender {
        return AnalyticsSender(get<Analytics>(), ReviewEventsImpl(get<ReviewEventParamsProvider>()))
    }

    /**
     * Only arguments is passed straight through. Every other argument is resolved here, so a
     * missing Koin definition fails when the view model is requested, not when the module loads.
     * The order must match the ReviewViewModel constructor position by position.
     */
    private fun Scope.createReviewViewModel(arguments: ReviewStartParams): ReviewViewModel {
        return ReviewViewModel(
            arguments,
            get<RentObserver>(),
            ReviewUiDataMapper(
                get<ResourceManager>(),
                ReviewProblemsUiDataMapper(
                    get<ResourceManager>(),
                    get<DeeplinkParser>(),
                    get<ActionButtonStyleProvider>()
                ),
                get<HtmlBuilder>(),
                get<ReviewStartUiDataMapper>()
            ),
            get<ReviewDataMapper>(),
            ReviewDialogsUiDataMapper(
                get<ResourceManager>(),
                get<ActionButtonStyleProvider>()
            ),
            get<ReviewDamageUploadDialogsMapper>(),
            get(TypeQualifier(ReviewPath::class)),
            get<ReviewInteractor>(),
            get<StoriesInteractor>(),
            get<ReviewDataObserver>(),
            get<ReviewProblemClickHandler>(),
            ReviewRideStatusVerifier(get<ReviewDataObserver>()),
            get(TypeQualifier(ReviewCameraType::class)),
            get<KycActionObserver>(),
            get<SavingPhotoToGallerySettingsInteractor>(),
            get<CameraPhotoSaver>(),
            get<ReviewDataEraser>(),
            get<ReviewDataPublisher>(),
            get<ErrorUiMapper>(),
            get<ImagePreLoader>(),
            get<AnalyticsSender>(),
            get<ResourceManager>(),
            get<TorchManager>(),
            get<PermissionsChecker>(),
            get<IsUserB2bStatusInteractor>(),
            get<CommonActionProcessor>(),
            get<DispatchersProvider>(),
            get<GalleryActionsObserver>(),
            get<CoroutineRunner>()
        )
    }

    fun defineDependencies(module: Module): KoinDefinition<ReviewViewModel> {
        // Registration order does not matter here, because definitions are only looked up when the
        // view model is built.
        module.factory { createAnalyticsSender() }
        // Destructures the first Koin parameter as ReviewStartParams, so every caller must pass
        // one, for example through parametersOf(params). ReviewFeatureModule ignores the
        // definition returned here.
        return module.factory { (params: ReviewStartParams) -> createReviewViewModel(params) }
    }
}
