/*
 * Backs the damages sheet: a subclass supplies the new damages, and payloadState holds the
 * loading, error or data state of the review damages. Each updateViewState call combines that
 * state, the damages and the start mode into viewState through the mapper. Taps on rows either
 * navigate through the coordinator, to the camera for a category or to the gallery for a known
 * damage, or go to the common action processor. The hide request is sent as a command on the
 * commands flow.
 */
package ru.belnolor.review.presentation.damages

import ru.belnolor.camera_review.navigation.ReviewFlowCameraStartParams
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.review.domain.entity.ReviewCategory
import ru.belnolor.review.domain.entity.ReviewKnownDamage
import ru.belnolor.review.domain.entity.ReviewNewDamage
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.review.navigation.ReviewDamagesPath
import ru.belnolor.review.navigation.params.ReviewDamagesStartParams
import ru.belnolor.review.navigation.params.ReviewGalleryStartParams
import ru.belnolor.review.presentation.damages.mapper.ReviewDamagesUiDataMapper
import ru.belnolor.review_problems.navigation.ReviewProblemsPath
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner

internal abstract class ReviewDamagesViewModel(
    coroutineRunner: CoroutineRunner,
    private val startParams: ReviewDamagesStartParams,
    private val coordinator: Coordinator<ReviewDamagesPath>,
    private val uiDataMapper: ReviewDamagesUiDataMapper,
    private val commonActionProcessor: CommonActionProcessor,
) : BaseViewModel(coroutineRunner) {

    /**
     * The new damages, supplied by the subclass. updateViewState reads them once per call and uses
     * them both for the add-button counts and for isLoaded.
     */
    abstract val damages: List<ReviewNewDamage>

    /**
     * Starts as Loading, so an updateViewState call before any data arrives yields a single
     * loading row.
     */
    val payloadState = createStateFlow<ReviewDamagesViewPayload>(
        ReviewDamagesViewPayload(ScreenState.Loading())
    )
    val viewState = createStateFlowOf(ReviewDamagesViewState(emptyList(), false))
    val commands = createSharedFlow<ReviewDamagesViewCommand>()

    open fun onSheetShown() = Unit
    open fun onSheetHidden() = Unit

    fun onClose() = hideSheet()

    /**
     * Reads payloadState and damages only at call time, so viewState follows a change to either
     * one only after this runs again. isLoaded is true whenever at least one new damage exists,
     * whatever the payload state is.
     */
    fun updateViewState() {
        val newDamages = damages
        val newViewState = ReviewDamagesViewState(
            viewItems = uiDataMapper.buildViewItems(payloadState.value.state, newDamages, startParams.mode),
            isLoaded = newDamages.isNotEmpty(),
        )
        viewState.value = newViewState
    }

    fun onItemClick(clickData: ClickData) {
        val payload = clickData.payload
        when {
            // Add buttons carry a category and damage rows carry a damage, each tagged with the
            // mapper's action ids. Any other id, or a payload of the wrong type, goes to the
            // common processor, cast to UiBlockAction or null.
            clickData.id == uiDataMapper.addAction && payload is ReviewCategory -> openCamera(payload)
            clickData.id == uiDataMapper.viewAction && payload is ReviewKnownDamage -> openGallery(payload)
            else -> commonActionProcessor.processAction(payload as? UiBlockAction)
        }
    }

    private fun openCamera(payload: ReviewCategory) {
        coordinator.navigate(
            ReviewDamagesPath.Problem(
                ReviewProblemsPath.Camera(ReviewFlowCameraStartParams(payload))
            )
        )
    }

    private fun openGallery(reviewKnownDamage: ReviewKnownDamage) {
        val data = payloadState.value.state
        // Returns without navigating unless the state is Data; the check also smart-casts data for
        // the next line.
        data is ScreenState.Data || return
        val reviewDamagesData = data.data

        coordinator.navigate(
            ReviewDamagesPath.Gallery(
                ReviewGalleryStartParams(
                    initialData = ReviewGalleryStartParams.InitialData(reviewKnownDamage),
                    sideCategories = reviewDamagesData.categories,
                    knownDamages = reviewDamagesData.damages,
                    mode = startParams.mode,
                )
            )
        )
    }

    fun hideSheet() {
        commands.tryEmit(ReviewDamagesViewCommand.HideSheet)
    }
}
