/*
 * Keeps the rents history root screen's state in a payload state flow holding the selected tab,
 * unpaid count texts and first-selection flags, and rebuilds a LiveData view state of header tabs
 * and a loader flag after tab and count changes. The selected tab can change through start params,
 * tab position or clicks on tab data, and the first two also push the new id to the tab publisher.
 * The first visit to each tab logs an analytics event once, and unpaid counts stream in after
 * onInit.
 */
package ru.belnolor.rents_history.presentation.root

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.analytics.Analytics
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.design_system.components.tabs.TabData
import ru.belnolor.rents_history.data.analytics.RentsHistoryEvents
import ru.belnolor.rents_history.domain.interactor.tabs.RentsSelectedTabsPublisher
import ru.belnolor.rents_history.domain.interactor.unpaid.RentsUnpaidDataObserver
import ru.belnolor.rents_history.navigation.RentsHistoryPath
import ru.belnolor.rents_history.presentation.root.mapper.RentsHistoryHostUiDataMapper
import ru.belnolor.rents_history_api.navigation.RentsHistoryStartParams
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors

internal class RentsHistoryRootViewModel(
    override val runner: CoroutineRunner,
    private val coordinator: Coordinator<RentsHistoryPath>,
    startParams: RentsHistoryStartParams,
    private val unpaidDataObserver: RentsUnpaidDataObserver,
    private val selectedTabsPublisher: RentsSelectedTabsPublisher,
    private val hostUiDataMapper: RentsHistoryHostUiDataMapper,
    private val events: RentsHistoryEvents,
    private val analytics: Analytics,
    private val actionProcessor: CommonActionProcessor
) : BaseViewModel(runner) {

    /**
     * Declared before viewState because Kotlin runs property initializers in order and viewState's
     * initial value reads payloadFlow. The start tab comes from the start destination, counts
     * start empty and both first-selection flags start true.
     */
    private val payloadFlow = createStateFlow(
        RentsHistoryRootViewPayload(
            lock = false,
            selectedTabId = startTabId(startParams.startDestination),
            countUnpaidRides = "",
            countUnpaidPayments = "",
            paymentsTabSelectFirstTime = true,
            ridesTabSelectFirstTime = true
        )
    )

    val viewState = createLiveDataWithDefaults(
        RentsHistoryRootViewState(
            pageHeaderTabsData = hostUiDataMapper.createPageHeaderTabs(
                selectedTabId = selectedTabId,
                countUnpaidRides = payloadFlow.value.countUnpaidRides,
                countUnpaidPayments = payloadFlow.value.countUnpaidPayments
            ),
            lockLoader = isLocked()
        )
    )

    /**
     * Runs after both properties exist: it publishes the start tab and logs its first-selection
     * event, so opening on rides logs the rides event before any tap.
     */
    init {
        selectedTabsPublisher.setSelectedTabId(selectedTabId)
        trackFirstTabSelection()
    }

    /**
     * Count observation starts here, not at construction.
     */
    override fun onInit() {
        super.onInit()
        observeUnpaidData()
    }

    fun onBackPressed() {
        // While the payload lock is set, back presses do nothing.
        if (payloadFlow.value.lock) return
        navigateUp()
    }

    fun onItemClick(clickData: ClickData) {
        val payload = clickData.payload
        // Tab clicks switch the tab and redraw the header; any other payload goes to the shared
        // action processor.
        if (payload is TabData) {
            payloadFlow.value = payloadFlow.value.copy(selectedTabId = payload.id)
            updateViewState()
        } else {
            actionProcessor.processClick(clickData)
        }
    }

    fun onTabSelected(position: Int) {
        // Position 0 maps to the rides id; any other position, for example 1, maps to payments.
        payloadFlow.value = payloadFlow.value.copy(
            selectedTabId = if (position == 0) "id_tab_rides" else "id_tab_payments"
        )
        updateViewState()
        // Runs after the tab change so the flag check sees the new tab.
        trackFirstTabSelection()
        selectedTabsPublisher.setSelectedTabId(selectedTabId)
    }

    fun onStartParamsChanged(params: RentsHistoryStartParams) {
        // Switches tabs for new start params with the same destination mapping as the initial
        // payload, without logging a first-selection event.
        payloadFlow.value = payloadFlow.value.copy(selectedTabId = startTabId(params.startDestination))
        updateViewState()
        selectedTabsPublisher.setSelectedTabId(selectedTabId)
    }

    private fun navigateUp() {
        coordinator.navigate(RentsHistoryPath.Up)
    }

    private fun updateViewState() {
        // If the LiveData holds null, the safe call leaves it null.
        viewState.value = viewState.value?.copy(
            pageHeaderTabsData = hostUiDataMapper.createPageHeaderTabs(
                selectedTabId = selectedTabId,
                countUnpaidRides = payloadFlow.value.countUnpaidRides,
                countUnpaidPayments = payloadFlow.value.countUnpaidPayments
            ),
            lockLoader = isLocked()
        )
    }

    /**
     * These getters re-read the payload or mapper on each access.
     */
    private val selectedTabId: String
        get() = payloadFlow.value.selectedTabId

    private val ridesTabId: String
        get() = hostUiDataMapper.rideTabId()

    private val paymentsTabId: String
        get() = hostUiDataMapper.paymentsTabId()

    private fun isLocked(): Boolean = payloadFlow.value.lock

    private fun observeUnpaidData() {
        // Each count flow updates only its own field and redraws; both collectors run in
        // viewModelScope, which is cancelled when the view model is cleared.
        unpaidDataObserver
            .unpaidRideCount
            .onEach { unpaidRides ->
                payloadFlow.value = payloadFlow.value.copy(countUnpaidRides = unpaidRides)
                updateViewState()
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)

        unpaidDataObserver
            .unpaidPaymentsCount
            .onEach { unpaidPayments ->
                payloadFlow.value = payloadFlow.value.copy(countUnpaidPayments = unpaidPayments)
                updateViewState()
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Ride list and details open on rides, payment list and details on payments.
     */
    private fun startTabId(startDestination: RentsHistoryStartParams.Destination): String =
        when (startDestination) {
            is RentsHistoryStartParams.Destination.Rides,
            is RentsHistoryStartParams.Destination.RideDetails -> ridesTabId
            is RentsHistoryStartParams.Destination.Payments,
            is RentsHistoryStartParams.Destination.PaymentDetails -> paymentsTabId
        }

    /**
     * At most one branch runs per call. If rides is selected and its flag is still true, the rides
     * event is logged and the flag cleared, so a second rides selection logs nothing; payments
     * works the same way.
     */
    private fun trackFirstTabSelection() {
        val rideTabFirstTime = payloadFlow.value.ridesTabSelectFirstTime
        val paymentTabFirstTime = payloadFlow.value.paymentsTabSelectFirstTime

        when {
            selectedTabId == ridesTabId && rideTabFirstTime -> {
                analytics.logEvent(events.ridesHistoryEvent())
                payloadFlow.value = payloadFlow.value.copy(ridesTabSelectFirstTime = false)
            }

            selectedTabId == paymentsTabId && paymentTabFirstTime -> {
                analytics.logEvent(events.paymentsHistoryEvent())
                payloadFlow.value = payloadFlow.value.copy(paymentsTabSelectFirstTime = false)
            }
        }
    }
}
