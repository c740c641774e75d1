/*
 * View model for the prize details bottom sheet. It keeps one ScreenState in stateFlow, and
 * loadData moves it from Loading to Data or Error. The overridden getters map whatever state is
 * current at the moment they are called, so the state is always set before each updateContent
 * call. On failure it also posts a ShowError command through errorEvent, whose callbacks either
 * reload or dismiss the sheet.
 */
package ru.belnolor.challenge_shaker.presentation.prize_details

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import ru.belnolor.challenge_shaker.data.analytics.ChallengeShakerAnalyticsSender
import ru.belnolor.challenge_shaker.data.interactor.ChallengeShakerInteractor
import ru.belnolor.challenge_shaker.navigation.params.ShakerPrizeDetailsStartParams
import ru.belnolor.challenge_shaker.presentation.action_processor.ChallengeShakerActionProcessor
import ru.belnolor.challenge_shaker.presentation.prize_details.mapper.ShakerPrizeDetailsUiMapper
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

class ShakerPrizeDetailsViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val startParams: ShakerPrizeDetailsStartParams,
    private val interactor: ChallengeShakerInteractor,
    private val uiMapper: ShakerPrizeDetailsUiMapper,
    private val errorUiMapper: ErrorUiMapper,
    private val dispatchersProvider: DispatchersProvider,
    private val actionProcessor: ChallengeShakerActionProcessor,
    private val analyticsSender: ChallengeShakerAnalyticsSender,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Starts in Loading, so the getters show the loading stub before the first load finishes.
     */
    private val stateFlow: MutableStateFlow<ShakerPrizeDetailsViewPayload> =
        createStateFlow(
            ShakerPrizeDetailsViewPayload(ScreenState.Loading())
        )

    val errorEvent: SingleLiveEvent<ShakerPrizeDetailsViewCommand> = createSingleLiveEvent()

    /**
     * The three getters read stateFlow.value at call time and keep no copy of their own.
     */
    override fun getActionButtons(): List<UiData> {
        return uiMapper.getActionButtons(stateFlow.value.screenState)
    }

    override fun getContentItems(): List<UiData> {
        return uiMapper.getBlocks(stateFlow.value.screenState)
    }

    override fun getHeaderData(): BottomSheetHeaderData {
        return uiMapper.getHeaderData(stateFlow.value.screenState)
    }

    /**
     * The processor gets a callback that closes this sheet when a click needs it.
     */
    override fun onItemClick(data: ClickData) {
        actionProcessor.onClick(data) { dismiss() }
    }

    /**
     * Each call resets the state to Loading and refreshes the sheet before fetching. The fetch
     * runs on the default dispatcher. The Data state is set before analytics and the second
     * refresh, so the refresh shows the loaded data. Any failure goes to onError, which sets
     * Error, refreshes and posts the dialog command.
     */
    override fun loadData() {
        viewModelScope.launchWithDefaults(
            block = {
                stateFlow.value = stateFlow.value.withState(ScreenState.Loading())
                updateContent()

                val getData = withContext(dispatchersProvider.defaultDispatcher) {
                    // The item to fetch comes only from the start params, so a retry requests the
                    // same item.
                    interactor.getPrizeDetails(startParams.itemId)
                }

                stateFlow.value = stateFlow.value.withState(ScreenState.Data(getData))
                analyticsSender.sendPrizeDetails(getData)
                updateContent()
            },
            onError = {
                stateFlow.value = stateFlow.value.withState(ScreenState.Error(it))
                updateContent()
                errorEvent.value = ShakerPrizeDetailsViewCommand.ShowError(
                    uiError = errorUiMapper.mapError(
                        error = it,
                        isRetryable = true,
                        forStyle = DialogStyle.Sheet
                    ),
                    onActionClick = { action ->
                        if (action == "retry") {
                            // A retry calls loadData again, which starts a new launch and resets
                            // the state to Loading.
                            loadData()
                        } else {
                            // Any action other than "retry", including null, closes the sheet.
                            dismiss()
                        }
                    },
                    onDismissAction = { clickData ->
                        val okAction = (clickData?.payload as? UiBlockAction.Ok)
                        if (okAction?.actionId != "retry") {
                            // Closes the sheet unless the payload is an Ok action with actionId
                            // "retry". A null clickData, another payload type or another id all
                            // lead to dismiss.
                            dismiss()
                        }
                    }
                )
            }
        )
    }
}
