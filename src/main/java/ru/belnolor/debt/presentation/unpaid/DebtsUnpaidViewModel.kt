/*
 * Drives a bottom sheet of unpaid debts. Its header, items and buttons are rebuilt through the UI
 * mapper from the current state flow value each time they are requested. The state starts from the
 * start params mapped to details, with actions disabled. A payDebts click enables actions,
 * refreshes the sheet and navigates to the payment screen with the action's params. Any other
 * click goes to the common action processor and dismisses the sheet. Observed payment results
 * dismiss the sheet on success or disable actions again on failure.
 */
package ru.belnolor.debt.presentation.unpaid

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.sheets.single_sheet.SheetLockStrategy
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.debt.domain.entity.DebtsDialogState
import ru.belnolor.debt.domain.entity.PayResultState
import ru.belnolor.debt.domain.interactor.DebtsDialogStatePublisher
import ru.belnolor.debt.domain.interactor.DebtsUnpaidPayResultObserver
import ru.belnolor.debt.navigation.DebtPath
import ru.belnolor.debt.navigation.DebtsUnpdaidStartParams
import ru.belnolor.debt.navigation.params.PayFullParams
import ru.belnolor.debt.presentation.unpaid.data.TitledDetailsDebtsUnpaid
import ru.belnolor.debt.presentation.unpaid.mapper.DebtsUnpaidDetailsDataMapper
import ru.belnolor.debt.presentation.unpaid.mapper.DebtsUnpaidUiDataMapper
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors

internal class DebtsUnpaidViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val startParams: DebtsUnpdaidStartParams,
    private val coordinator: Coordinator<DebtPath>,
    private val uiDataMapper: DebtsUnpaidUiDataMapper,
    private val detailsDataMapper: DebtsUnpaidDetailsDataMapper,
    private val payResultObserver: DebtsUnpaidPayResultObserver,
    private val dialogStatePublisher: DebtsDialogStatePublisher,
    private val actionProcessor: CommonActionProcessor,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Holds the mapped debt details and the isActionsEnabled flag that every content build reads.
     */
    private val state: MutableStateFlow<DebtsUnpaidViewPayload> by createState()

    override fun getLockStrategy(): SheetLockStrategy = SheetLockStrategy.LockAll
    /**
     * This follows the same flag as the actions. It is off at start, turns on in startPay and goes
     * off again on a failure result.
     */
    val enableDragShadow get() = state.value.isActionsEnabled

    override fun onInit() {
        super.onInit()
        observePaymentResult()
    }

    fun close() {
        // Publishes Hidden before navigating, so the dialog state is cleared before the exit.
        hideDialogAndExit()
    }

    /**
     * Each of these three getters calls buildDetails on its own, so the mapper runs once per
     * getter on the current state.
     */
    override fun getContentItems() = buildDetails().content
    override fun getActionButtons() = buildDetails().footer
    override fun getHeaderData(): BottomSheetHeaderData = uiDataMapper.mapHeader(buildDetails().title)

    private fun buildDetails(): TitledDetailsDebtsUnpaid =
        uiDataMapper.mapDetails(state.value.data, state.value.isActionsEnabled)

    override fun onItemClick(data: ClickData) = handleClick(data = data)

    private fun handleClick(data: ClickData) {
        val payload = data.payload
        when {
            // Only an Ok action with the payDebts id starts a payment, and its params string
            // becomes the payment params.
            payload is UiBlockAction.Ok && payload.actionId == "payDebts" -> {
                startPay(payload.params)
            }

            else -> {
                // Every other click, including Ok actions with other ids, is handed to the shared
                // processor, and then the sheet closes.
                actionProcessor.processClick(data)
                dismiss()
            }
        }
    }

    /**
     * Collected in viewModelScope, so it stops when the view model is cleared. Errors from the
     * flow are swallowed, so a failing source ends observation without crashing. Results other
     * than Success and Failure are ignored.
     */
    private fun observePaymentResult() {
        payResultObserver.payResults
            .onEach { state ->
                when (state) {
                    is PayResultState.Success -> dismiss()
                    is PayResultState.Failure -> {
                        // A failure turns the actions off again, undoing the flag set in startPay.
                        this.state.value = this.state.value.copy(isActionsEnabled = false)
                        // Each flag change in this class is followed by a refresh, so the shown
                        // content matches the state.
                        updateContent()
                    }
                    else -> Unit
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Shared exit path used by close.
     */
    private fun hideDialogAndExit() {
        dialogStatePublisher.publish(DebtsDialogState.Hidden)
        coordinator.navigate(DebtPath.Exit)
    }

    private fun startPay(params: String) {
        // The flag is set and the content refreshed before navigating, so the sheet already
        // reflects the started payment.
        this.state.value = this.state.value.copy(isActionsEnabled = true)
        updateContent()
        // The string is wrapped as is. PayViewModel later reads entityId and payParams from this
        // object.
        val payParams = PayFullParams(params)
        coordinator.navigate(DebtPath.Pay(payParams))
    }

    /**
     * The lazy delegate maps the start params only when state is first read.
     */
    private fun createState() = lazy {
        createStateFlow(
            initialValue = DebtsUnpaidViewPayload(
                data = detailsDataMapper.map(startParams.data),
                isActionsEnabled = false,
            )
        )
    }
}
