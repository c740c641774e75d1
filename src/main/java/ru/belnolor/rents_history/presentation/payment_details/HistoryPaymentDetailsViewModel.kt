/*
 * Shows the details of one rent-history payment and lets the user pay it from this screen. All
 * mutable screen data lives in payloadFlow. After every change, updateViewState rebuilds
 * viewStateFlow from it through the mapper. One-shot errors and toasts go out through commandFlow.
 * At init the screen loads the details and then listens for pay results for this entity and for
 * overlay refresh signals, and both of those reload the same data.
 */
package ru.belnolor.rents_history.presentation.payment_details

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.debt.domain.entity.PayResultState
import ru.belnolor.debt.domain.entity.PayStartSource
import ru.belnolor.debt.domain.entity.RentsHistoryEntityType
import ru.belnolor.debt.domain.interactor.DebtsUnpaidPayResultObserver
import ru.belnolor.debt.navigation.PayStartParams
import ru.belnolor.debt.presentation.common.PaymentOverlayObserver
import ru.belnolor.debt.presentation.common.PaymentOverlayPublisher
import ru.belnolor.rents_history.data.analytics.RentsHistoryEvents
import ru.belnolor.rents_history.data.interactor.HistoryPaymentsInteractor
import ru.belnolor.rents_history.domain.entity.HistoryPaymentDetailsData
import ru.belnolor.rents_history.domain.entity.PayInfo
import ru.belnolor.rents_history.navigation.RentsHistoryPath
import ru.belnolor.rents_history.presentation.common.RentsHistoryActionProcessor
import ru.belnolor.rents_history.presentation.payment_details.mapper.HistoryPaymentDetailsUiDataMapper
import ru.belnolor.rents_history_api.navigation.PaymentDetailsStartParams
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse

/**
 * Screen-specific input comes only from startParams: its id and type select the details to load,
 * and the id also filters incoming pay results.
 */
internal class HistoryPaymentDetailsViewModel(
    private val startParams: PaymentDetailsStartParams,
    override val runner: CoroutineRunner,
    private val uiDataMapper: HistoryPaymentDetailsUiDataMapper,
    private val interactor: HistoryPaymentsInteractor,
    private val dispatchersProvider: DispatchersProvider,
    private val errorUiMapper: ErrorUiMapper,
    private val coordinator: Coordinator<RentsHistoryPath>,
    private val debtsUnpaidPayResultObserver: DebtsUnpaidPayResultObserver,
    private val actionProcessor: RentsHistoryActionProcessor,
    private val paymentOverlayPublisher: PaymentOverlayPublisher,
    private val paymentOverlayObserver: PaymentOverlayObserver,
    private val resourceManager: ResourceManager,
    private val events: RentsHistoryEvents,
    private val analytics: Analytics,
) : BaseViewModel(runner) {

    /**
     * Source of truth for the screen; nothing reads viewStateFlow back except its own copy in
     * updateViewState.
     */
    private val payloadFlow = createStateFlow(
        HistoryPaymentDetailsViewPayload(
            screenState = ScreenState.Loading(),
            isScreenLocked = false,
            isLoadingPayment = false
        )
    )
    /**
     * The initial view state is built from the initial Loading payload, so there is no data yet,
     * hasItems is false and the lock loader is off.
     */
    val viewStateFlow = createStateFlowOf(
        HistoryPaymentDetailsViewState(
            uiItems = buildHeaderItems(),
            buttonsUiData = buildItems(),
            pageHeaderData = uiDataMapper.buildPageHeader(payloadFlow.value.screenState),
            isEnabledScrollable = hasItems(),
            isEnabledLockLoader = payloadFlow.value.isScreenLocked,
        )
    )
    /**
     * Carries one-shot commands: an error sheet when loading fails and a toast after a successful
     * payment.
     */
    val commandFlow = createSharedFlow<HistoryPaymentDetailsViewCommand>()

    override fun onInit() {
        super.onInit()
        // The first load starts before the observers subscribe, and each observer can trigger
        // loadData again later.
        loadData()
        observePaymentResult()
        observePaymentOverlay()
    }

    private fun navigateUp() {
        coordinator.navigate(RentsHistoryPath.Up)
    }

    /**
     * The busy flag is passed to the mapper along with the current data, which is null while
     * loading or after an error.
     */
    private fun buildItems() = uiDataMapper.mapItems(getCurrentData(), isBusy())

    private fun getCurrentData(): HistoryPaymentDetailsData? {
        // Returns null unless the state is Data, so the Loading and Error states both count as
        // having no data.
        return (payloadFlow.value.screenState as? ScreenState.Data<*>)?.data as HistoryPaymentDetailsData?
    }

    private fun hasItems(): Boolean {
        // Null data and empty blocks both give false; for example, a details object with zero
        // blocks disables scrolling.
        return getCurrentData()?.blocks?.isNotEmpty().orFalse()
    }

    private fun buildHeaderItems() = uiDataMapper.buildScreenItems(payloadFlow.value.screenState)

    private fun isBusy(): Boolean {
        // A refresh that keeps old data leaves the state as Data, so it does not count as busy;
        // only the first load or a running payment does.
        return payloadFlow.value.run { isLoadingPayment || screenState is ScreenState.Loading }
    }

    /**
     * Both getCurrentData calls read the old payload, because the copy is built before it is
     * assigned. On the first load the state becomes Loading with no lock; on a reload the old Data
     * stays and the lock loader is shown.
     */
    private fun loadData() {
        // Already loaded data stays on screen while it is being refreshed
        payloadFlow.value = payloadFlow.value.copy(
            screenState = if (getCurrentData() == null) ScreenState.Loading() else payloadFlow.value.screenState,
            isScreenLocked = getCurrentData() != null
        )
        // Published before the request starts, so the loader or lock appears at once.
        updateViewState()
        // On failure the state becomes Error, even if data was shown before. A retryable error
        // sheet is then emitted, and its action calls loadData again.
        viewModelScope.launchWithDefaults(
            block = {
                val data = withContext(dispatchersProvider.defaultDispatcher) {
                    // The request runs on the default dispatcher; the results are written back to
                    // the payload in the launching coroutine.
                    interactor.getPaymentDetailsData(
                        historyPaymentId = startParams.id,
                        type = startParams.type
                    )
                }
                if (data.type is HistoryPaymentDetailsData.Type.TollRoad) {
                    // Logged on every successful load of a TollRoad payment, refreshes included.
                    analytics.logEvent(events.tollRoadDetailsEvent())
                }
                payloadFlow.value = payloadFlow.value.copy(
                    screenState = ScreenState.Data(data),
                    isScreenLocked = false
                )
                updateViewState()
            },
            onError = { err ->
                payloadFlow.value = payloadFlow.value.copy(
                    screenState = ScreenState.Error(err),
                    isScreenLocked = false
                )
                updateViewState()
                commandFlow.tryEmit(
                    HistoryPaymentDetailsViewCommand.ShowError(
                        uiError = errorUiMapper.mapError(err, isRetryable = true, forStyle = DialogStyle.Sheet),
                        onActionClick = { actionId ->
                            actionId.handleActionId { loadData() }
                        }
                    )
                )
            }
        )
    }

    private fun observePaymentOverlay() {
        // Reloads only on refresh signals for the PAYMENT entity type; other types are filtered
        // out.
        paymentOverlayObserver.observeRefresh()
            .filter { type -> type == RentsHistoryEntityType.PAYMENT }
            .onEach {
                loadData()
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun observePaymentResult() {
        // Only results whose entityId matches this screen's id are handled.
        debtsUnpaidPayResultObserver.payResults
            .filter { payResult ->
                payResult.entityId == startParams.id
            }
            .onEach { payResult ->
                val lockScreen = payResult is PayResultState.InProgress
                // Only InProgress sets both flags; any other result, success or not, clears both,
                // which unlocks back navigation and clicks.
                payloadFlow.value = payloadFlow.value.copy(
                    isLoadingPayment = lockScreen,
                    isScreenLocked = lockScreen
                )
                updateViewState()
                // On success the toast comes first, then a reload. Because data is already shown,
                // the reload keeps it on screen and locks it until fresh data arrives.
                if (payResult is PayResultState.Success) {
                    commandFlow.tryEmit(
                        HistoryPaymentDetailsViewCommand.ShowToast(
                            data = uiDataMapper.buildSuccessToast()
                        )
                    )
                    loadData()
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun navigateToPayment(payInfo: PayInfo) {
        // Guards against a second payment start while a payment or the first load is running.
        if (isBusy()) return
        PayStartParams(
            entityType = RentsHistoryEntityType.PAYMENT,
            source = PayStartSource.DETAILS,
            entityId = payInfo.entityId,
            payFullParams = payInfo.actionId,
            payPartsParamsPayload = payInfo.partsPayParamsPayload
        ).let { params ->
            coordinator.navigate(RentsHistoryPath.Pay(params))
        }
    }

    /**
     * Every field is recomputed from the payload, so this must run after each payload change or
     * the UI falls behind.
     */
    private fun updateViewState() {
        viewStateFlow.value = viewStateFlow.value.copy(
            uiItems = buildHeaderItems(),
            buttonsUiData = buildItems(),
            pageHeaderData = uiDataMapper.buildPageHeader(payloadFlow.value.screenState),
            isEnabledScrollable = hasItems(),
            isEnabledLockLoader = payloadFlow.value.isScreenLocked
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Each resume reports a dismissed PAYMENT overlay to the publisher; markPending in
        // onItemClick is the other half of this exchange.
        paymentOverlayPublisher.onOverlayDismissed(RentsHistoryEntityType.PAYMENT)
    }

    fun onBackPressed() {
        // Back is ignored while locked, that is, during a reload with data or while a payment is
        // in progress.
        if (payloadFlow.value.isScreenLocked) {
            return
        }
        navigateUp()
    }

    fun onErrorClose() {
        // Leaves only from the Error state; a failed reload also replaces the data with Error, so
        // closing its sheet leaves the screen too.
        if (payloadFlow.value.screenState is ScreenState.Error) {
            navigateUp()
        }
    }

    fun onItemClick(item: ClickData) {
        // Clicks are ignored while busy.
        if (isBusy()) return
        val payload = item.payload
        // Dispatch is by payload type: PayInfo starts payment handling, UiBlockAction goes to the
        // processor, and an item with id "copy" must carry a String payload to put on the
        // clipboard.
        if (payload is PayInfo) {
            actionProcessor.processPayInfo(
                payInfo = payload,
                onStartPayInApp = {
                    navigateToPayment(payInfo = payload)
                },
                onDoActionOverlay = {
                    paymentOverlayPublisher.markPending(RentsHistoryEntityType.PAYMENT)
                }
            )
        } else if (payload is UiBlockAction) {
            actionProcessor.processAction(payload)
        } else if (item.id == "copy") {
            resourceManager.putToClipboard(
                data = item.payload as String
            )
        }
    }
}
