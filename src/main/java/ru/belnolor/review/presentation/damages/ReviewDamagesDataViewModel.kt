/*
 * Damages view model whose data already comes in the start params, so there is no loading or error
 * step. On init it publishes that data as Data state, then re-renders on each emission of the
 * observer's collected-data flow and preloads the known-damage photos. New damages are read live
 * from the observer, not from the params.
 */
package ru.belnolor.review.presentation.damages

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.review.navigation.ReviewDamagesPath
import ru.belnolor.belnolor_core.domain.interactor.ImagePreLoader
import ru.belnolor.review.domain.entity.ReviewKnownDamage
import ru.belnolor.review.domain.entity.ReviewNewDamage
import ru.belnolor.review.domain.entity.ReviewDamagesData
import ru.belnolor.review.domain.interactor.ReviewDataObserver
import ru.belnolor.review.navigation.params.ReviewDamagesStartParams
import ru.belnolor.review.presentation.damages.mapper.ReviewDamagesUiDataMapper
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors

internal class ReviewDamagesDataViewModel(
    coordinator: Coordinator<ReviewDamagesPath>,
    reviewDamagesUiDataMapper: ReviewDamagesUiDataMapper,
    coroutineRunner: CoroutineRunner,
    private val params: ReviewDamagesStartParams.Data,
    private val reviewDataObserver: ReviewDataObserver,
    private val imagePreLoader: ImagePreLoader,
    commonActionProcessor: CommonActionProcessor,
) :
    ReviewDamagesViewModel(
        coroutineRunner = coroutineRunner,
        startParams = params,
        coordinator = coordinator,
        uiDataMapper = reviewDamagesUiDataMapper,
        commonActionProcessor = commonActionProcessor,
    ) {
    /*
     *   API
     * */

    override val runner = coroutineRunner
    /**
     * Read on each access, so every updateViewState sees the latest damages collected by the
     * observer.
     */
    override val damages
        get() = reviewDataObserver.collectedData.newDamages

    override fun onInit() {
        super.onInit()

        // Params data goes straight into Data state, skipping Loading.
        payloadState.value =
            payloadState.value.withState(
                ScreenState.Data(data = ReviewDamagesData(params.damagesData))
            )
        updateViewState()

        // The flow subscription starts after the first state is set, so any re-render it triggers
        // already has data.
        listenDamageChanges()
        preloadImages(knownDamages = params.damagesData.knownDamages)
    }

    /*
     *   PRIVATE
     * */

    private fun listenDamageChanges() {
        // Each emission only triggers a re-render; the emitted value is not stored, because
        // damages reads collectedData directly. The collection ends when viewModelScope is
        // cancelled.
        reviewDataObserver.collectedDataFlow
            .onEach { updateViewState() }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * All known-damage photo URLs are passed in one call; an empty list passes an empty URL list.
     */
    private fun preloadImages(knownDamages: List<ReviewKnownDamage>) {
        imagePreLoader.preloadAll(knownDamages.map { it.photoUrl })
    }
}
