/*
 * Drives the draw bottom sheet from one state flow that holds loading, the drawn data or the
 * error. The sheet's header, content rows and buttons are all mapped from that flow's current
 * value. loadData fetches the draw off the main thread, stores it, refreshes the sheet and reports
 * the result to analytics. Clicks go to the shared action processor, which is given a way to
 * dismiss the sheet.
 */
package ru.belnolor.challenge_shaker.presentation.draw

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.challenge_shaker.data.analytics.ChallengeShakerAnalyticsSender
import ru.belnolor.challenge_shaker.data.interactor.ChallengeShakerDrawInteractor
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerDrawData
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerStartParams
import ru.belnolor.challenge_shaker.presentation.action_processor.ChallengeShakerActionProcessor
import ru.belnolor.challenge_shaker.presentation.draw.mapper.ChallengeShakerDrawUiMapper
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

/**
 * The shake's draw on the challenge: what was won, shown as a sheet; a failed draw shows the error
 * stub.
 */
internal class ChallengeShakerDrawViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val params: ChallengeShakerStartParams.Draw,
    private val drawInteractor: ChallengeShakerDrawInteractor,
    private val drawUiMapper: ChallengeShakerDrawUiMapper,
    private val dispatchersProvider: DispatchersProvider,
    private val analyticsSender: ChallengeShakerAnalyticsSender,
    private val actionProcessor: ChallengeShakerActionProcessor,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Starts as Loading, so the mappers have a state to read before loadData has run.
     */
    private val dataState = createStateFlow<ScreenState<ChallengeShakerDrawData>>(ScreenState.Loading())

    /**
     * The three getters read dataState on each call, so every change to it must be followed by
     * updateContent for the sheet to show it.
     */
    override fun getHeaderData(): BottomSheetHeaderData = drawUiMapper.mapHeader(dataState.value)

    override fun getContentItems(): List<UiData> = drawUiMapper.mapDrawItems(dataState.value)

    override fun getActionButtons(): List<UiData> = drawUiMapper.mapActionButtons(dataState.value)

    override fun onItemClick(data: ClickData) {
        // The lambda lets the processor close the sheet when an action calls for it.
        actionProcessor.onClick(data) { dismiss() }
    }

    override fun loadData() {
        // A reload first resets the state to Loading, so a retry after an error shows loading
        // again before the new result arrives.
        viewModelScope.launchWithDefaults(
            block = {
                dataState.value = ScreenState.Loading()
                updateContent()
                val data = withContext(dispatchersProvider.defaultDispatcher) {
                    // This call runs on the default dispatcher; the state writes before and after
                    // it happen back in the launching context.
                    drawInteractor.getDrawData(params.id)
                }
                dataState.value = ScreenState.Data(data)
                updateContent()
                analyticsSender.sendDrawResult(data)
            },
            onError = {
                dataState.value = ScreenState.Error(it)
                updateContent()
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // The interactor keeps the draw until cleared; the next draw is for a new challenge.
        drawInteractor.clear()
    }
}
