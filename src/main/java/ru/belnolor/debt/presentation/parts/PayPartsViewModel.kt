/*
 * Drives a locked bottom sheet for paying a debt in full or in parts. All screen state lives in
 * one lazily created MutableStateFlow of PayPartsViewPayload. Click handlers and the
 * payment-result collector replace that state with copy and then call updateContent. The content,
 * button and header getters each rebuild the details from the current state through the UI mapper.
 * onInit starts collecting payment results: InProgress switches a loader on, Success or Failure
 * clears the selection, and only Success exits.
 */
package ru.belnolor.debt.presentation.parts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.sheets.single_sheet.SheetLockStrategy
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.debt.domain.entity.PayResultState
import ru.belnolor.debt.domain.interactor.DebtsUnpaidPayResultObserver
import ru.belnolor.debt.navigation.DebtPath
import ru.belnolor.debt.navigation.params.PayFullParams
import ru.belnolor.debt.navigation.params.PayPartsParams
import ru.belnolor.debt.presentation.common.PaymentOverlayPublisher
import ru.belnolor.debt.presentation.parts.data.PayFullClickDataPayload
import ru.belnolor.debt.presentation.parts.data.PayPartsClickDataPayload
import ru.belnolor.debt.presentation.parts.data.TitledDetailsPayParts
import ru.belnolor.debt.presentation.parts.mapper.PayPartsDataMapper
import ru.belnolor.debt.presentation.parts.mapper.PayPartsUiDataMapper
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors

internal class PayPartsViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val startParams: PayPartsParams,
    private val coordinator: Coordinator<DebtPath>,
    private val uiDataMapper: PayPartsUiDataMapper,
    private val dataMapper: PayPartsDataMapper,
    private val debtsUnpaidPayResultObserver: DebtsUnpaidPayResultObserver,
    private val paymentOverlayPublisher: PaymentOverlayPublisher,
    private val commonActionProcessor: CommonActionProcessor
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Lazy, so the start parts data is mapped on first access. The initial state has no selected
     * part and both loaders off.
     */
    private val payloadFlow: MutableStateFlow<PayPartsViewPayload> by lazy {
        val data = dataMapper.map(startParams.partsData)
        createStateFlow(PayPartsViewPayload(data, null, false, false))
    }

    private fun exit() {
        coordinator.navigate(DebtPath.Exit)
    }

    /**
     * Re-maps the whole current payload on every call. The three getters each call it, so one
     * render maps the payload three times.
     */
    private fun buildDetails(): TitledDetailsPayParts {
        return uiDataMapper.map(
            data = payloadFlow.value.currentData,
            currentPaymentPartId = payloadFlow.value.currentPaymentPartId,
            paymentPartLoader = payloadFlow.value.paymentPartLoader,
            paymentFullLoader = payloadFlow.value.paymentFullLoader
        )
    }

    private fun handleClick(data: ClickData) {
        when (val payload = data.payload) {
            is PayFullClickDataPayload -> {
                // A full-pay click is dropped while either loader is on. The part branch below has
                // no such check.
                if (isPaymentLoading()) return

                // Clearing the part id makes the next InProgress count as a full payment, because
                // the collector picks the loader from whether this id is null.
                payloadFlow.value = payloadFlow.value.copy(currentPaymentPartId = null)
                updateContent()
                payload.action?.let { handleAction(it) }
            }

            is PayPartsClickDataPayload -> {
                // The part id is stored before the action runs, so a following InProgress turns on
                // paymentPartLoader instead of paymentFullLoader.
                payloadFlow.value = payloadFlow.value.copy(currentPaymentPartId = payload.paymentPartId)
                updateContent()
                handleAction(payload.action)
            }

            is UiBlockAction.Ok -> {
                handleAction(payload)
            }

            is UiBlockAction.Deeplink,
            is UiBlockAction.UrlApp,
            is UiBlockAction.UrlBrowser -> {
                // Overlay data is marked pending before the click is handed off. For these actions
                // the sheet then dismisses, while the Details and Story branch leaves it open.
                paymentOverlayPublisher.markPending(startParams.overlayData)
                commonActionProcessor.processClick(data)
                dismiss()
            }

            is UiBlockAction.Details,
            is UiBlockAction.Story -> {
                paymentOverlayPublisher.markPending(startParams.overlayData)
                commonActionProcessor.processClick(data)
            }
        }
    }

    /**
     * True while either a full or a part payment is in progress.
     */
    private fun isPaymentLoading() =
        payloadFlow.value.paymentFullLoader || payloadFlow.value.paymentPartLoader

    private fun observePaymentResult() {
        // Collected in viewModelScope, so collection ends when the view model is cleared. Errors
        // pass through ignoreFlowErrors before launch.
        debtsUnpaidPayResultObserver
            .payResults
            .onEach { state ->
                when (state) {
                    is PayResultState.InProgress -> {
                        // For example, a selected id "p2" sets the part loader on and the full
                        // loader off, and a null id does the reverse, so exactly one flag is on.
                        val isPaymentPartLoading = payloadFlow.value.currentPaymentPartId != null
                        val isPaymentFullLoading = payloadFlow.value.currentPaymentPartId == null

                        payloadFlow.value = payloadFlow.value.copy(
                            paymentPartLoader = isPaymentPartLoading,
                            paymentFullLoader = isPaymentFullLoading
                        )

                        updateContent()
                    }

                    is PayResultState.Success -> {
                        // Success and Failure reset the selection and both loaders the same way,
                        // and only Success then leaves the flow.
                        payloadFlow.value = payloadFlow.value.copy(
                            currentPaymentPartId = null,
                            paymentPartLoader = false,
                            paymentFullLoader = false
                        )
                        updateContent()
                        exit()
                    }

                    is PayResultState.Failure -> {
                        payloadFlow.value = payloadFlow.value.copy(
                            currentPaymentPartId = null,
                            paymentPartLoader = false,
                            paymentFullLoader = false
                        )
                        updateContent()
                    }
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Ok opens DebtPath.Pay with the action's params string and the entity id from the start
     * params. Any other action goes to commonActionProcessor.
     */
    private fun handleAction(action: UiBlockAction) {
        if (action is UiBlockAction.Ok) {
            coordinator.navigate(DebtPath.Pay(PayFullParams(action.params, startParams.entityId)))
        } else {
            commonActionProcessor.processAction(action)
        }
    }

    /**
     * Payment results are observed only from here, after the base class finishes its own init.
     */
    override fun onInit() {
        super.onInit()
        observePaymentResult()
    }

    override fun getContentItems() = buildDetails().cardContent

    override fun getActionButtons() = buildDetails().items

    override fun getHeaderData(): BottomSheetHeaderData {
        return uiDataMapper.mapHeader(buildDetails().header)
    }

    override fun getLockStrategy(): SheetLockStrategy {
        return SheetLockStrategy.LockAll
    }

    /**
     * Only the full-payment loader counts as sheet-level loading. paymentPartLoader is passed only
     * to the UI mapper.
     */
    override fun isLoading(): Boolean {
        return payloadFlow.value.paymentFullLoader
    }

    override fun onItemClick(data: ClickData) {
        handleClick(data)
    }

    /**
     * Public entry point for the exit button. It uses the same DebtPath.Exit navigation as a
     * successful payment.
     */
    fun onExitClicked() {
        exit()
    }
}
