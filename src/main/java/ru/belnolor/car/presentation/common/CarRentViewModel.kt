/*
 * Drives a rental car card screen from a single view payload holding the rent, data state, header
 * copy state, expand offset and actions height; every change rebuilds the list items, buttons and
 * loader flag through updateViewState. While the screen is resumed, rents arrive from
 * RentObserver; each one replaces the payload rent, redraws, and may start a one-second countdown
 * that rewrites the header timer and patches only the header item. Pausing cancels the countdown
 * and resuming subscribes again. Card expand and collapse actions become one-shot commands, and
 * subclasses steer the flow through setDataState, reloadRent and isGeoPermissionMissing.
 */
package ru.belnolor.car.presentation.common

import android.Manifest
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ru.belnolor.car.domain.entity.CarCardAction
import ru.belnolor.car.domain.entity.CopyAction
import ru.belnolor.car.domain.interactor.CarCardActionObserver
import ru.belnolor.car.domain.interactor.CarInfoShowPublisher
import ru.belnolor.car.presentation.common.CarRentDataState.*
import ru.belnolor.car.presentation.common.data.CarHeaderUiData
import ru.belnolor.car.presentation.common.data.CarRentButtonsUiData
import ru.belnolor.car.presentation.common.mapper.CarHeaderUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentButtonsUiDataMapper
import ru.belnolor.car.presentation.common.mapper.CarRentContentUiDataMapper
import ru.belnolor.cars.domain.entity.CarsMapAction
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher
import ru.belnolor.common.domain.entity.header.HeaderAdditionalState
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.entity.withTimer
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.countdownDurationFlow
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.isInArray
import ru.belnolor.util.extensions.orZeroLong
import timber.log.Timber

abstract class CarRentViewModel(
    private val rentObserver: RentObserver,
    private val mapActionsPublisher: CarsMapActionsPublisher,
    private val headerMapper: CarHeaderUiDataMapper,
    private val buttonsMapper: CarRentButtonsUiDataMapper,
    private val contentMapper: CarRentContentUiDataMapper,
    private val infoShowPublisher: CarInfoShowPublisher,
    private val resourceManager: ResourceManager,
    private val cardActionObserver: CarCardActionObserver,
    private val permissionsChecker: PermissionsChecker,
    private val actionProcessor: CommonActionProcessor,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * The starting expandOffset of -1 is outside 0..1, so getProgress reports 0 for it.
     */
    val viewPayload = createViewPayload(
        CarRentViewPayload(
            expandOffset = -1F,
            rent = null,
            headerAdditionalState = HeaderAdditionalState.SINGLE,
            dataState = DONE,
            actionsHeight = 0
        )
    )
    /**
     * updateViewState copies from the current value, so these defaults must be present for any
     * redraw to take effect.
     */
    val viewStateData: MutableLiveData<CarRentViewState> = createLiveDataWithDefaults(
        CarRentViewState(
            uiItems = emptyList(),
            buttons = CarRentButtonsUiData.empty,
            hasLoader = false
        )
    )
    /**
     * onScrollOffset never produces -1, so the first real offset always differs from this default
     * and is published.
     */
    val scrollStateData: MutableLiveData<CarRentScrollState> =
        createLiveDataWithDefaults(CarRentScrollState(offset = -1F))
    val commandEvent: SingleLiveEvent<CarRentViewCommand> = createSingleLiveEvent()

    /**
     * A non-null timerJob means a countdown is running; startTimer refuses to start a second one
     * and observeRent uses it to decide whether to restart.
     */
    private var timerJob: Job? = null
    /**
     * Kept so each resume can cancel the previous rent subscription before opening a new one.
     */
    private var rentJob: Job? = null

    override fun onInit() {
        super.onInit()
        listenCardActions()
    }

    fun onScrollOffset(offset: Float) {
        val currentOffset = scrollStateData.value?.offset
        // NaN and anything outside 0..1 collapse to 0: 0.4 stays 0.4, while 1.3 and -0.2 both
        // become 0.
        val coercedOffset = when {
            offset.isNaN() -> 0F
            offset in 0F..1F -> offset
            else -> 0F
        }
        // Writing only on change avoids re-emitting an identical scroll state to observers.
        if (coercedOffset in -1F..1F && currentOffset != coercedOffset) {
            scrollStateData.value = scrollStateData.value?.copy(offset = coercedOffset)
        }
    }

    fun onHeightChanged(height: Int) {
        // Payload writes are read-copy-write under the payload lock, so two writers cannot drop
        // each other's fields.
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(actionsHeight = height)
        }

        updateViewState()

        // Replays the current offset so the view repositions the actions against the new height.
        scrollStateData.value?.let { scrollState ->
            commandEvent.setValue(CarRentViewCommand.UpdateActionsOffset(scrollState.offset))
        }
    }

    open fun reloadRent() {
        updateRent(rentObserver.rent)
    }

    open fun onItemClicked(data: ClickData) {
        when (val payload = data.payload) {
            is CopyAction -> {
                // A CopyAction without text still switches the header to COPIED; only the
                // clipboard write is skipped.
                payload.text?.let { resourceManager.putToClipboard(it) }

                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(headerAdditionalState = HeaderAdditionalState.COPIED)
                }
                updateViewState()

                // After two seconds the header returns to SINGLE and the list is redrawn again.
                viewModelScope.runCoroutine {
                    delay(2.toDuration(DurationUnit.SECONDS))
                    synchronized(viewPayload) {
                        viewPayload.value = viewPayload.value.copy(headerAdditionalState = HeaderAdditionalState.SINGLE)
                    }
                    updateViewState()
                }
            }
            else -> actionProcessor.processClick(data)
        }
    }

    fun onExit() {
        exitScreen()
    }

    open fun hideCarInfo() {
        infoShowPublisher.publish(null)
    }

    fun updateMapPadding(height: Int, insetBottom: Int) {
        mapActionsPublisher.publish(CarsMapAction.SetMapPadding(bottomPadding = height))
        // The actions padding leaves out the bottom inset: height 400 with inset 48 gives map
        // padding 400 and actions padding 352.
        mapActionsPublisher.publish(CarsMapAction.SetBottomActionsPadding(height - insetBottom))
    }

    fun resetMapPadding() {
        mapActionsPublisher.apply {
            publish(CarsMapAction.SetMapPadding(bottomPadding = 0))
            publish(CarsMapAction.SetBottomActionsPadding(0))
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // The countdown does not run while paused; observeRent on resume restarts it from the
        // received rent.
        stopTimer()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        observeRent()
    }

    protected fun setDataState(newState: CarRentDataState) {
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(dataState = newState)
        }
        updateViewState()
        // Every data state change, including a return to DONE, also scrolls the card back to the
        // top.
        commandEvent.setValue(CarRentViewCommand.ScrollToTop)
    }

    private fun buildButtonsData(): CarRentButtonsUiData {
        return when (viewPayload.value.dataState) {
            // While an operation is pending these states show no buttons at all.
            WAIT_STOPPING,
            WAIT_OPENING,
            WAIT_PARKING,
            WAIT_CANCELING,
            WAIT_REVIEW,
            WAIT_PAYMENT -> CarRentButtonsUiData.empty
            // Only Book and Ride carry buttons; the last argument is true only in DONE, so the
            // three waiting states here map the same buttons with that flag off.
            WAIT_RESTRICTIONS,
            WAIT_STOP_CAMERA,
            WAIT_PARKING_DIALOG,
            DONE -> buttonsMapper.mapButtons(
                when (val state = viewPayload.value.rent?.state) {
                    is RentState.Book -> state.buttons
                    is RentState.Ride -> state.buttons
                    else -> emptyList()
                },
                getProgress(),
                viewPayload.value.dataState == DONE
            )
        }
    }

    protected fun updateViewState() {
        viewStateData.value = viewStateData.value?.let {
            // If mapContent returns null the previous items are kept, falling back to an empty
            // list only when none exist.
            val uiItems =
                contentMapper.mapContent(
                    viewPayload.value.rent,
                    viewPayload.value.headerAdditionalState,
                    viewPayload.value.dataState,
                    viewPayload.value.actionsHeight
                ) ?: viewStateData.value?.uiItems ?: emptyList()
            it.copy(
                uiItems = uiItems,
                buttons = buildButtonsData(),
                hasLoader = viewPayload.value.dataState.isInArray(
                    WAIT_CANCELING,
                    WAIT_PARKING,
                    WAIT_OPENING,
                    WAIT_STOPPING,
                    WAIT_REVIEW,
                    WAIT_RESTRICTIONS,
                    WAIT_PAYMENT,
                    WAIT_STOP_CAMERA,
                    WAIT_PARKING_DIALOG
                )
            )
        }
    }

    private fun getProgress() =
        if (viewPayload.value.expandOffset in 0F..1F) {
            viewPayload.value.expandOffset
        } else {
            0F
        }

    /**
     * Only Book and Ride states carry a header; any other state or a null rent gives null.
     */
    private fun findHeader(rent: Rent?) = when (val state = rent?.state) {
        is RentState.Book -> state.header
        is RentState.Ride -> state.header
        else -> null
    }

    private fun refreshHeader() {
        // Swaps just the header item instead of remapping all content, so each countdown tick
        // stays cheap; with no header nothing changes.
        val newHeader = findHeader(viewPayload.value.rent) ?: return
        viewStateData.value = viewStateData.value?.let {
            it.copy(
                uiItems = it.uiItems.map { uiData ->
                    when (uiData) {
                        is CarHeaderUiData -> headerMapper.mapHeader(
                            newHeader,
                            viewPayload.value.headerAdditionalState,
                            viewPayload.value.dataState
                        )
                        else -> uiData
                    }
                }
            )
        }
    }

    private fun exitScreen() {
        hideCarInfo()
        commandEvent.setValue(CarRentViewCommand.Exit)
    }

    //region Timer
    private fun startTimer() {
        val rent = viewPayload.value.rent
        val totalSeconds = timerValue(rent)

        // A missing or zero timer yields 0 and blocks the start, as does an already running
        // countdown.
        if (!(totalSeconds > 0L) || timerJob != null) return

        // The rent and its state are captured once; every tick rebuilds from this snapshot and
        // only the remaining seconds change.
        val oldState = viewPayload.value.rent?.state ?: return

        // Counts down from totalSeconds in one-second steps; the trailing callback stops the
        // timer, clearing timerJob so a later rent can start a new countdown.
        timerJob = countdownDurationFlow(totalSeconds.toDuration(DurationUnit.SECONDS), 1.toDuration(DurationUnit.SECONDS)) { stopTimer() }
            .onEach {
                // Only a Book state gets the ticking duration; a Ride state is written back
                // unchanged, so its header timer stays fixed during the countdown.
                val newState = when (oldState) {
                    is RentState.Book -> oldState.copy(
                        header = oldState.header.copy(
                            timer = oldState.header.timer?.copy(duration = it.inWholeSeconds)
                        )
                    )
                    else -> oldState
                }
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(
                        rent = rent?.copy(
                            state = newState
                        )
                    )
                }
                refreshHeader()
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    private fun stopTimer() {
        // Clearing the field after cancelling is what startTimer and observeRent read as no
        // countdown running.
        timerJob?.cancel()
        timerJob = null
    }

    private fun timerValue(rent: Rent?): Long =
        findHeader(rent)?.timer?.duration.orZeroLong()
    //endregion

    //region Observes

    private fun listenCardActions() {
        // Started once from onInit and tied to viewModelScope, so it keeps running across pause
        // and resume.
        cardActionObserver.observe()
            .onEach { action ->
                when (action) {
                    is CarCardAction.Collapse -> {
                        commandEvent.setValue(CarRentViewCommand.CollapseCard(true))
                    }
                    is CarCardAction.Expand -> {
                        commandEvent.setValue(CarRentViewCommand.ExpandCard(true))
                    }
                }
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    private fun observeRent() {
        // Resuming repeatedly would otherwise stack several subscriptions that each update the
        // payload.
        rentJob?.cancel()
        rentJob = rentObserver.observe()
            .map { value: Rent? ->
                // A running countdown is restarted from the freshly received rent
                if (timerJob != null) {
                    // The fresh duration is read before stopping, so updateRent then starts a new
                    // countdown from it. Example: a received timer of 120 restarts the countdown
                    // at 120 seconds.
                    val actualSeconds = timerValue(value)
                    stopTimer()
                    val rentState = when (val state = value?.state) {
                        is RentState.Book -> state.withTimer(actualSeconds)
                        is RentState.Ride -> state.withTimer(actualSeconds)
                        else -> state
                    }
                    // A null rent, or a rent whose state is null, is passed on as a null rent.
                    if (rentState != null && value != null) {
                        value.copy(state = rentState)
                    } else {
                        null
                    }
                } else value
            }
            .onEach { rent ->
                updateRent(rent)

                // A null rent publishes null, the same signal hideCarInfo sends.
                infoShowPublisher.publish(rent?.car)
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    //endregion

    private fun updateRent(rent: Rent?) {
        // Writes the rent, redraws, then tries the timer; startTimer does nothing when a countdown
        // is already running or the timer is 0.
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(rent = rent)
        }
        updateViewState()
        startTimer()
    }

    protected fun isGeoPermissionMissing(): Boolean {
        // Returns true when fine location is not granted, and in that case also posts the dialog
        // command, so callers only need to stop.
        return (!permissionsChecker.hasAllPermissions(Manifest.permission.ACCESS_FINE_LOCATION)).also { isMissing ->
            if (isMissing) {
                commandEvent.setValue(CarRentViewCommand.ShowCantProceedWithoutGeoPermissionDialog)
            }
        }
    }

    private companion object
}
