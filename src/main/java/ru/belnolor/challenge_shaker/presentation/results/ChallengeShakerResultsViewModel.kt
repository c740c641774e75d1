/*
 * Drives a results bottom sheet: it loads a challenge result, keeps it and the remaining time of
 * each timer block in one state flow, and the sheet's header, buttons and content are all mapped
 * from that state. loadData shows Loading, fetches on the default dispatcher, stores the data with
 * fresh countdowns, then starts timers and sends analytics; a failure stores Error and emits a
 * retryable error command. Each timer ticks once per second, recomputes all countdowns and reloads
 * when its own reaches zero. A generation counter ends timers left from earlier loads. The
 * notification switch is flipped at once and locked until its request finishes, then restored on
 * failure.
 */
package ru.belnolor.challenge_shaker.presentation.results

import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.withContext
import ru.belnolor.challenge_shaker.data.analytics.ChallengeShakerAnalyticsSender
import ru.belnolor.challenge_shaker.data.interactor.ChallengeShakerInteractor
import ru.belnolor.challenge_shaker.domain.isNotExpired
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerResultData
import ru.belnolor.challenge_shaker.domain.entity.blocks.TimerUiBlock
import ru.belnolor.challenge_shaker.domain.interactor.ChallengeShakerPublisher
import ru.belnolor.challenge_shaker.navigation.ChallengeShakerStartParams
import ru.belnolor.challenge_shaker.presentation.action_processor.ChallengeShakerActionProcessor
import ru.belnolor.challenge_shaker.presentation.results.mapper.ChallengeShakerResultsUiDataMapper
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.SwitcherUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.components.data.runActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.orFalse

internal class ChallengeShakerResultsViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val params: ChallengeShakerStartParams.Results,
    private val interactor: ChallengeShakerInteractor,
    private val resultsUiDataMapper: ChallengeShakerResultsUiDataMapper,
    private val errorUiMapper: ErrorUiMapper,
    private val publisher: ChallengeShakerPublisher,
    private val dispatchersProvider: DispatchersProvider,
    private val analyticsSender: ChallengeShakerAnalyticsSender,
    private val actionProcessor: ChallengeShakerActionProcessor,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Single source of state for the sheet; writes in this class are followed by updateContent()
     * so the getters below are read again.
     */
    private val viewPayloadFlow =
        createStateFlow(
            ChallengeShakerResultsViewPayload(
                dataState = ScreenState.Loading(),
                countdowns = emptyMap(),
            )
        )

    /**
     * One-shot commands; here only ShowError is emitted, from both the load and toggle failure
     * paths.
     */
    val singleLiveEvent = createSingleLiveEvent<ChallengeShakerResultViewCommand>()

    // Timers started for an older load stop ticking once this changes.
    private var timersGeneration = 0

    override fun getHeaderData(): BottomSheetHeaderData =
        resultsUiDataMapper.mapHeader(viewPayloadFlow.value.dataState)

    override fun onItemClick(data: ClickData) {
        // The notification switch is handled locally; any other click goes to the action processor
        // with loadData as the close callback, so closing reloads the result.
        when (data.id) {
            CHANGE_SHAKER_NOTIFICATION_ID -> changeNotificationStatus()
            else -> actionProcessor.onClick(data = data, closeAction = ::loadData)
        }
    }

    override fun getActionButtons(): List<UiData> =
        resultsUiDataMapper.mapActionButtons(viewPayloadFlow.value.dataState)

    /**
     * Content depends on countdowns too, so a tick that only changes remaining times still changes
     * the built items.
     */
    override fun getContentItems(): List<UiData> =
        resultsUiDataMapper.buildBlocks(
            dataState = viewPayloadFlow.value.dataState,
            countdowns = viewPayloadFlow.value.countdowns,
        )

    override fun loadData() {
        // Countdowns are built in the same copy as the data so the first render already shows
        // remaining times. The generation is bumped before handleTimers so new timers capture the
        // new value while older ones stop at their next tick. On error the previous countdowns are
        // kept, and the retry action calls loadData again.
        viewModelScope.launchWithErrorStrategy(
            body = {
                viewPayloadFlow.value = viewPayloadFlow.value.copy(dataState = ScreenState.Loading())
                updateContent()
                val data =
                    withContext(dispatchersProvider.defaultDispatcher) {
                        interactor.getResult()
                    }
                val dataState = ScreenState.Data(data)
                viewPayloadFlow.value =
                    viewPayloadFlow.value.copy(
                        dataState = dataState,
                        countdowns = buildTimerRemaining(dataState),
                    )
                updateContent()
                timersGeneration++
                handleTimers(data)
                analyticsSender.sendResult(data)
            },
            onError = { throwable ->
                viewPayloadFlow.value = viewPayloadFlow.value.copy(dataState = ScreenState.Error(throwable))
                updateContent()
                val errorUi = errorUiMapper.mapError(
                    error = throwable,
                    isRetryable = true,
                    forStyle = DialogStyle.Sheet,
                )
                singleLiveEvent.value = ChallengeShakerResultViewCommand.ShowError(
                    uiError = errorUi,
                    onActionClick = { actionId -> runActionId(actionId) { loadData() } },
                )
            }
        )
    }

    // Runs a countdown for every timer block whose deadline has not passed yet.
    private fun handleTimers(data: ChallengeShakerResultData) = data.items
        .filter { (it as? TimerUiBlock)?.deadline?.isNotExpired().orFalse() }
        .forEach { block ->
            val generation = timersGeneration
            // The generation is read before launching, so this coroutine belongs to the load that
            // started it. Time can pass between the filter and this point, so the deadline is
            // checked again; a deadline already passed only resets the publisher and starts no
            // ticks.
            viewModelScope.runCoroutine {
                val timerBlock = block as TimerUiBlock
                if (timerBlock.deadline.before(Date())) {
                    publisher.reset()
                } else {
                    // takeWhile is checked on each tick, so once a later load increments
                    // timersGeneration this flow ends without touching state.
                    createTimerFlow(timerBlock.deadline).takeWhile { generation == timersGeneration }.collect {
                        // Every timer rebuilds the whole countdown map from the current data, not
                        // just its own entry.
                        val state = viewPayloadFlow.value.dataState
                        viewPayloadFlow.value =
                            viewPayloadFlow.value.copy(
                                countdowns = buildTimerRemaining(state),
                            )
                        updateContent()
                        // This timer at zero triggers a full reload and a
                        // publisher reset. The reload rebuilds the blocks and starts their timers
                        // again.
                        val hasExpired = viewPayloadFlow.value.countdowns[timerBlock.id]?.let { it <= 0L }.orFalse()
                        // Example: a deadline 2.5 s ahead emits at 1 s, 2 s and 3 s; at 3 s the
                        // remaining time is max(-500, 0) = 0, so the sheet reloads. If the state
                        // is not Data, the id is missing and orFalse gives false.
                        if (hasExpired) {
                            loadData()
                            publisher.reset()
                        }
                    }
                }
            }
        }

    // Ticks once per second until the deadline is reached.
    private fun createTimerFlow(deadline: Date) =
        flow {
            // Each emission comes after the delay, so the last one lands at or past the deadline;
            // a deadline already passed emits nothing.
            while (Date().before(deadline)) {
                delay(TIMER_DELAY)
                emit(Unit)
            }
        }

    // Remaining milliseconds per timer block id, never below zero.
    private fun buildTimerRemaining(state: ScreenState<ChallengeShakerResultData>): Map<String, Long> {
        // Loading and Error states give an empty map. Example: a deadline 1500 ms ahead maps to
        // 1500, and one 200 ms past maps to 0.
        val dataState = state as? ScreenState.Data ?: return emptyMap()
        return dataState.data.items
            .filterIsInstance<TimerUiBlock>()
            .associate { it.id to maxOf(it.deadline.time - Date().time, 0) }
    }

    /**
     * Swaps in only the switcher with the same id and does nothing unless data is loaded; callers
     * must call updateContent() themselves.
     */
    private fun replaceSwitcherBlock(update: SwitcherUiBlock) {
        val dataState = viewPayloadFlow.value.dataState as? ScreenState.Data ?: return
        val updatedItems = dataState.data.items.map { block ->
            if (block is SwitcherUiBlock && block.id == update.id) update else block
        }
        viewPayloadFlow.value = viewPayloadFlow.value.copy(
            dataState = dataState.copy(data = dataState.data.copy(items = updatedItems))
        )
    }

    /**
     * Returns null when no block has this id or the matching block is not a switcher.
     */
    private fun findSwitcherBlock(id: String): SwitcherUiBlock? = (viewPayloadFlow.value.dataState as? ScreenState.Data)
        ?.data
        ?.items
        ?.firstOrNull { it.id == id } as? SwitcherUiBlock

    private fun changeNotificationStatus() {
        // The block is captured before launching, so the error path can put back the exact
        // original state, clickability included. The retry calls this method again, which reads
        // the block anew.
        val currentBlock = findSwitcherBlock(CHANGE_SHAKER_NOTIFICATION_ID) ?: return
        viewModelScope.launchWithErrorStrategy(
            body = {
                val notificationStatus = !currentBlock.isSwitched
                replaceSwitcherBlock(currentBlock.copy(isSwitched = notificationStatus, isClickable = false))
                updateContent()
                interactor.sendNotification(params.id, notificationStatus)
                analyticsSender.sendToggle(notificationStatus)
                replaceSwitcherBlock(currentBlock.copy(isSwitched = notificationStatus, isClickable = true))
                updateContent()
            },
            onError = { throwable ->
                replaceSwitcherBlock(currentBlock)
                updateContent()
                val errorUi = errorUiMapper.mapError(
                    error = throwable,
                    isRetryable = true,
                    forStyle = DialogStyle.Sheet,
                )
                singleLiveEvent.value = ChallengeShakerResultViewCommand.ShowError(
                    uiError = errorUi,
                    onActionClick = { actionId -> runActionId(actionId) { changeNotificationStatus() } },
                )
            }
        )
    }

    /**
     * Reloads only from Error; Loading and Data states are left as they are.
     */
    fun retryIfError() {
        if (viewPayloadFlow.value.dataState is ScreenState.Error) loadData()
    }

    private companion object {
        /**
         * Tick interval in milliseconds for countdown timers.
         */
        const val TIMER_DELAY = 1_000L
        /**
         * Id of the switcher block that onItemClick routes to changeNotificationStatus instead of
         * the action processor.
         */
        const val CHANGE_SHAKER_NOTIFICATION_ID = "changeShakerNotification"
    }
}
