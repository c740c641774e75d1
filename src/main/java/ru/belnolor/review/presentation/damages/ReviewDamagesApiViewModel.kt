/*
 * Damages view model that fetches its review data from the interactor by reviewId, instead of
 * getting it in the start params. A load starts each time the sheet is hidden. It sets
 * payloadState to Loading, then to Data or Error, and calls updateViewState after each change. On
 * failure it also emits a ShowError command whose action callback can run the load again.
 */
package ru.belnolor.review.presentation.damages

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.components.data.runActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.review.navigation.ReviewDamagesPath
import ru.belnolor.review.data.interactor.ReviewDamagesInteractor
import ru.belnolor.review.domain.entity.ReviewDamagesData
import ru.belnolor.review.domain.entity.ReviewKnownDamage
import ru.belnolor.review.domain.entity.ReviewNewDamage
import ru.belnolor.review.navigation.params.ReviewDamagesStartParams
import ru.belnolor.review.presentation.damages.mapper.ReviewDamagesUiDataMapper
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

internal class ReviewDamagesApiViewModel(
    coordinator: Coordinator<ReviewDamagesPath>,
    reviewDamagesUiDataMapper: ReviewDamagesUiDataMapper,
    coroutineRunner: CoroutineRunner,
    private val params: ReviewDamagesStartParams.Api,
    private val interactor: ReviewDamagesInteractor,
    private val dispatchersProvider: DispatchersProvider,
    private val errorUiMapper: ErrorUiMapper,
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
     * This variant reports no new damages, whatever data has loaded.
     */
    override val damages: List<ReviewNewDamage>
        get() = emptyList()

    /**
     * The base handling runs first. Then, if the last load ended in Error, the sheet is closed at
     * once; in Loading or Data states it stays open.
     */
    override fun onSheetShown() {
        super.onSheetShown()
        if (payloadState.value.state is ScreenState.Error) {
            hideSheet()
        }
    }

    /**
     * Each hide starts a fresh request; earlier requests are not cancelled here, so later results
     * overwrite the state in the order they finish.
     */
    override fun onSheetHidden() {
        super.onSheetHidden()
        loadData()
    }

    /*
     *   PRIVATE
     * */

    private fun loadData() {
        // Loading is published before the coroutine starts, so the view shows progress right away.
        // withState keeps the rest of the payload and replaces only the screen state.
        payloadState.value = payloadState.value.withState(ScreenState.Loading())
        updateViewState()

        // On failure, onError stores the throwable as Error state, re-renders, and emits ShowError
        // mapped for sheet style. Its action callback hands the clicked id to runActionId together
        // with loadData, so a retry restarts from Loading.
        launchWithDefaults(
                scope = viewModelScope,
                jobBody = {
                    val data =
                        withContext(dispatchersProvider.defaultDispatcher) {
                            // The fetch runs on the default dispatcher; the state writes after
                            // withContext return to the viewModelScope dispatcher.
                            interactor.getReviewData(params.reviewId)
                        }
                    payloadState.value =
                        payloadState.value.withState(
                            ScreenState.Data(
                                ReviewDamagesData(data)
                            )
                        )
                    updateViewState()
                },
                onError = { throwable ->
                    payloadState.value =
                        payloadState.value.withState(ScreenState.Error(throwable))
                    updateViewState()

                    commands.tryEmit(
                        ReviewDamagesViewCommand.ShowError(
                            uiError =
                                errorUiMapper.mapError(
                                    error = throwable,
                                    forStyle = DialogStyle.Sheet,
                                ),
                            onActionClick = { actionId -> runActionId(actionId) { loadData() } },
                        )
                    )
                },
            )
    }
}
