/*
 * Keeps the payment history list behind one private payload (dataFlow) and, after every change to
 * it, rebuilds the public view state through refreshState. One-off toasts go out through
 * stateFlow. loadData requests the page named by nextPageLink, then replaces or appends items. It
 * runs on onInit, load more, retries, overlay refresh, a return to the payments tab after a
 * deferred failure, and a successful payment. The tab and overlay observers start when the object
 * is built, while the first load and the pay-result observer start in onInit. Clicks open details,
 * run block actions or start a payment.
 */
package ru.belnolor.rents_history.presentation.payments

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.debt.domain.entity.PayResultState
import ru.belnolor.debt.domain.entity.PayStartSource
import ru.belnolor.debt.domain.entity.RentsHistoryEntityType
import ru.belnolor.debt.domain.interactor.DebtsUnpaidPayResultObserver
import ru.belnolor.debt.navigation.PayStartParams
import ru.belnolor.debt.presentation.common.PaymentOverlayObserver
import ru.belnolor.debt.presentation.common.PaymentOverlayPublisher
import ru.belnolor.rents_history.data.interactor.HistoryPaymentsInteractor
import ru.belnolor.rents_history.domain.entity.HistoryPaymentItem
import ru.belnolor.rents_history.domain.entity.PayInfo
import ru.belnolor.rents_history.domain.interactor.tabs.RentsSelectedTabsObserver
import ru.belnolor.rents_history.domain.interactor.unpaid.RentsUnpaidDataPublisher
import ru.belnolor.rents_history.navigation.NavigationMapper
import ru.belnolor.rents_history.navigation.RentsHistoryPath
import ru.belnolor.rents_history.presentation.common.RentsHistoryActionProcessor
import ru.belnolor.rents_history.presentation.payments.mapper.HistoryPaymentsUiDataMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.orFalse

internal class HistoryPaymentsViewModel(
    private val coroutineRunner: CoroutineRunner,
    private val dispatchers: DispatchersProvider,
    private val coordinator: Coordinator<RentsHistoryPath>,
    private val interactor: HistoryPaymentsInteractor,
    private val unpaidDataPublisher: RentsUnpaidDataPublisher,
    private val selectedTabsObserver: RentsSelectedTabsObserver,
    private val uiDataMapper: HistoryPaymentsUiDataMapper,
    private val navigationMapper: NavigationMapper,
    private val unpaidResultObserver: DebtsUnpaidPayResultObserver,
    private val actionProcessor: RentsHistoryActionProcessor,
    private val overlayPublisher: PaymentOverlayPublisher,
    private val overlayObserver: PaymentOverlayObserver
) : BaseViewModel(coroutineRunner) {

    /**
     * Holds every field the screen depends on. Nothing derives state from it automatically, so
     * each write here must be followed by refreshState. A null nextPageLink means the next load is
     * a first page that replaces the list.
     */
    private val dataFlow =
        createStateFlow(
            HistoryPaymentsViewPayload(
                historyPaymentItems = emptyList(),
                lockLoading = false,
                pageLoading = false,
                error = false,
                needReload = false,
                nextPageLink = null,
                currentPayPaymentsId = null,
                paymentLoader = false
            )
        )

    /**
     * Carries one-shot commands such as toasts, not screen state, so they are not replayed like
     * the state value.
     */
    val stateFlow: SingleLiveEvent<HistoryPaymentsViewCommand> =
        createSingleLiveEvent()
    /**
     * Built from the initial payload, so the first state has no items, no loader, no error and is
     * not scrollable.
     */
    val state = createStateFlowOf(
        HistoryPaymentsViewState(
            uiItems = createUiDataList(),
            lockLoader = dataFlow.value.lockLoading,
            errorLoading = dataFlow.value.error,
            scrollable = createState()
        )
    )

    /**
     * These observers start before onInit, so tab switches and overlay refreshes are caught from
     * the start.
     */
    init {
        observeSelectedTab()
        observePaymentOverlay()
    }

    override val runner get() = coroutineRunner

    override fun onInit() {
        super.onInit()
        // lockLoading is set before refreshState so the first state shows the full-screen loader.
        // nextPageLink is still null here, so loadData fetches the first page.
        dataFlow.value = dataFlow.value.copy(lockLoading = true)
        refreshState()
        loadData()
        // Results are matched against loaded items, so results for ids not yet in the list are
        // dropped.
        observePaymentResult()
    }

    /**
     * hasNextPage is false for both a null and an empty link.
     */
    private fun createUiDataList() =
        uiDataMapper.createUiData(
            historyPaymentItems = dataFlow.value.historyPaymentItems,
            loading = dataFlow.value.lockLoading,
            error = dataFlow.value.error,
            hasNextPage = !dataFlow.value.nextPageLink.isNullOrEmpty(),
            currentPayPaymentsId = dataFlow.value.currentPayPaymentsId.orEmpty(),
            paymentLoader = dataFlow.value.paymentLoader
        )

    /**
     * The list may scroll only once it has items.
     */
    private fun createState() =
        dataFlow.value.historyPaymentItems.isNotEmpty().orFalse()

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Reports on every resume that the payment overlay is gone. This pairs with markPending,
        // which onItemClick sets when an action overlay is opened.
        overlayPublisher.onOverlayDismissed(RentsHistoryEntityType.PAYMENT)
    }

    private fun loadData() {
        viewModelScope.launchWithDefaults(
            block = {
                val data = withContext(dispatchers.defaultDispatcher) {
                    // The link is read before the request, so null asks for the first page and
                    // anything else asks for the next one.
                    interactor.getPaymentsData(dataFlow.value.nextPageLink)
                }
                dataFlow.value = dataFlow.value.copy(
                    historyPaymentItems =
                    if (dataFlow.value.nextPageLink == null) {
                        // The list is replaced on a first-page load and appended to otherwise. For
                        // example, 20 shown items plus a 10-item next page gives 30, while after a
                        // reset of the link the same 10 items would stand alone.
                        data.items
                    } else {
                        dataFlow.value.historyPaymentItems + data.items
                    },
                    lockLoading = false,
                    pageLoading = false,
                    error = false,
                    nextPageLink = data.links?.next
                )
                unpaidDataPublisher.setUnpaidPayments(data.unpaid)
                refreshState()
            },
            onError = {
                // Outside the payments tab the failure is remembered and the data is reloaded on return
                if (selectedTabsObserver.get() != "id_tab_payments") {
                    // error stays false so nothing is shown as failed while the tab is hidden.
                    // needReload is the flag observeSelectedTab checks on return.
                    dataFlow.value = dataFlow.value.copy(
                        lockLoading = false,
                        pageLoading = false,
                        error = false,
                        needReload = true
                    )
                    refreshState()
                    // Returning here skips the toast below.
                    return@launchWithDefaults
                }
                dataFlow.value = dataFlow.value.copy(
                    lockLoading = false,
                    pageLoading = false,
                    error = true,
                    needReload = false
                )
                refreshState()
                if (dataFlow.value.historyPaymentItems.isNotEmpty()) {
                    // A toast is shown only when items are already on screen. With an empty list
                    // the failure appears instead as errorLoading through refreshState.
                    stateFlow.value = HistoryPaymentsViewCommand.ShowToast(
                        uiDataMapper.loadErrorToast()
                    )
                }
            }
        )
    }

    /**
     * Only PAYMENT refreshes count. Each one clears nextPageLink, so the first page replaces the
     * list while the old items stay visible under the lock loader.
     */
    private fun observePaymentOverlay() {
        overlayObserver
            .observeRefresh()
            .filter { it == RentsHistoryEntityType.PAYMENT }
            .onEach {
                dataFlow.value = dataFlow.value.copy(
                    lockLoading = true,
                    nextPageLink = null
                )
                refreshState()
                loadData()
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Results without an entity id, or whose id matches no loaded item, change nothing.
     */
    private fun observePaymentResult() {
        unpaidResultObserver
            .payResults
            .filter { it.entityId != null }
            .onEach { unpaid ->
                val paymentItem = dataFlow.value.historyPaymentItems
                    .firstOrNull {
                        it.id == unpaid.entityId
                    }
                    ?: return@onEach

                when (unpaid) {
                    is PayResultState.InProgress -> {
                        // Marks the row being paid and turns on the payment loader. While the
                        // loader is on, onItemClick ignores further pay clicks.
                        dataFlow.value = dataFlow.value.copy(
                            currentPayPaymentsId = paymentItem.id,
                            paymentLoader = true
                        )
                        refreshState()
                    }

                    is PayResultState.Success -> {
                        // On success the screen shows a toast, clears the pay marker and reloads
                        // from the first page, so paid items come back updated.
                        stateFlow.value = HistoryPaymentsViewCommand.ShowToast(
                            uiDataMapper.successToast()
                        )
                        dataFlow.value = dataFlow.value.copy(
                            lockLoading = true,
                            nextPageLink = null,
                            currentPayPaymentsId = null,
                            paymentLoader = false
                        )
                        refreshState()
                        loadData()
                    }

                    else -> {
                        // Any other result clears the marker and loader without reloading.
                        dataFlow.value = dataFlow.value.copy(
                            currentPayPaymentsId = null,
                            paymentLoader = false
                        )
                        refreshState()
                    }
                }
            }.ignoreFlowErrors().launchIn(viewModelScope)
    }

    /**
     * A reload happens only when the payments tab is selected and an earlier failure set
     * needReload. The list is emptied so the lock loader covers the whole screen.
     */
    private fun observeSelectedTab() {
        selectedTabsObserver.getSelectedTabIdFlow()
            .onEach { it ->
                if (it == "id_tab_payments" && dataFlow.value.needReload) {
                    dataFlow.value = dataFlow.value.copy(
                        historyPaymentItems = emptyList(),
                        lockLoading = true,
                        pageLoading = false,
                        error = false,
                        needReload = false,
                        nextPageLink = null
                    )
                    refreshState()
                    loadData()
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun startPayment(payInfo: PayInfo) {
        // The row is marked before navigating, but paymentLoader stays false until an InProgress
        // result arrives.
        dataFlow.value = dataFlow.value.copy(currentPayPaymentsId = payInfo.entityId)
        refreshState()
        val params = PayStartParams(
            entityType = RentsHistoryEntityType.PAYMENT,
            source = PayStartSource.HISTORY,
            entityId = payInfo.entityId,
            payFullParams = payInfo.actionId,
            payPartsParamsPayload = payInfo.partsPayParamsPayload
        )
        coordinator.navigate(RentsHistoryPath.Pay(params))
    }

    /**
     * errorLoading is true only when the load failed and there are no items. A failure with items
     * already shown is reported by toast instead.
     */
    private fun refreshState() {
        state.value = state.value.copy(
            uiItems = createUiDataList(),
            lockLoader = dataFlow.value.lockLoading,
            errorLoading = dataFlow.value.error && dataFlow.value.historyPaymentItems.isEmpty(),
            scrollable = createState()
        )
    }

    // region VIEW ACTIONS
    fun loadMore() {
        // This guard skips the call while a page load is running or when there is no next page, so
        // repeated scroll callbacks don't append the same page twice.
        if (!dataFlow.value.pageLoading && dataFlow.value.nextPageLink != null) {
            dataFlow.value = dataFlow.value.copy(
                pageLoading = true,
                error = false
            )
            refreshState()
            loadData()
        }
    }

    fun onItemClick(data: ClickData) {
        when (val payload = data.payload) {
            is HistoryPaymentItem -> {
                // A row click opens that payment's details.
                coordinator.navigate(navigationMapper.toPaymentDetails(payload))
            }

            is UiBlockAction -> {
                actionProcessor.processAction(payload)
            }

            is PayInfo -> {
                // Pay clicks are ignored while a payment is in progress, so a second payment
                // cannot start on top of it.
                if (dataFlow.value.paymentLoader) {
                    return
                }
                // processPayInfo decides between starting payment in the app and an action
                // overlay. The overlay path marks PAYMENT as pending so its later dismissal can
                // trigger a refresh.
                actionProcessor.processPayInfo(
                    payInfo = payload,
                    onStartPayInApp = { startPayment(payload) },
                    onDoActionOverlay = { overlayPublisher.markPending(RentsHistoryEntityType.PAYMENT) }
                )
            }

            else -> {
                when (data.id) {
                    // This keeps whatever nextPageLink holds. After a first-page failure it is
                    // still null, so the first page is requested again.
                    uiDataMapper.startPageRetryId() -> {
                        dataFlow.value = dataFlow.value.copy(lockLoading = true, error = false)
                        refreshState()
                        loadData()
                    }

                    // onError leaves nextPageLink unchanged, so this retry requests the same
                    // failed page and appends it on success.
                    uiDataMapper.nextPageRetryId() -> {
                        dataFlow.value = dataFlow.value.copy(pageLoading = true, error = false)
                        refreshState()
                        loadData()
                    }
                }
            }
        }
    }
    // endregion
}
