/*
 * Backs a locked bottom sheet that loads promised payment details and lets the user activate the
 * payment. All screen state lives in viewPayloadFlow, and each change to it is followed by
 * updateContent(). The content, action and header getters then map the current payload again on
 * every call. Loading runs through loadData(), which fetches on the default dispatcher and ends in
 * Data or in Error with a retry dialog. Activation starts from onItemClick, shows progress on the
 * action button, publishes success or error to statePublisher, and leaves the sheet on success.
 */
package ru.belnolor.wallet.presentation.promised_payment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.onRetryAction
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.sheets.single_sheet.SheetLockStrategy
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.debt.domain.entity.DebtsToastActionState
import ru.belnolor.debt.domain.interactor.toast.DebtsToastActionStatePublisher
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.wallet.data.repo.PromisedPaymentRepository
import ru.belnolor.wallet.domain.entity.PromisedPaymentDetailsData
import ru.belnolor.wallet.domain.entity.PromisedPaymentState
import ru.belnolor.wallet.domain.promised_payment.PromisedPaymentStatePublisher
import ru.belnolor.wallet.navigation.promised_payment.PromisedPaymentPath
import ru.belnolor.wallet.presentation.promised_payment.data.TitledDetailsPromisedPayment
import ru.belnolor.wallet.presentation.promised_payment.mapper.PromisedPaymentUiDataMapper

internal class PromisedPaymentViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val coordinator: Coordinator<PromisedPaymentPath>,
    private val repository: PromisedPaymentRepository,
    private val uiDataMapper: PromisedPaymentUiDataMapper,
    private val errorMapper: ErrorUiMapper,
    private val actionProcessor: CommonActionProcessor,
    private val statePublisher: PromisedPaymentStatePublisher,
    private val toastStatePublisher: DebtsToastActionStatePublisher
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Carries toasts for this screen, while error dialogs go through the base class's
     * viewCommands.
     */
    val commandEvent = createSingleLiveEvent<PromisedPaymentViewCommand>()

    /**
     * Starts in Loading with the button idle, so the first render shows the loading state before
     * loadData() finishes.
     */
    private val viewPayloadFlow = createStateFlow(
        PromisedPaymentViewPayload(
            currentData = ScreenState.Loading(),
            isActionButtonLoading = false,
        )
    )

    /**
     * Recomputed on each access, so content items, action buttons and header are always mapped
     * from the latest payload and never cached.
     */
    private val details: TitledDetailsPromisedPayment
        get() = uiDataMapper.map(
            dataState = viewPayloadFlow.value.currentData,
            isActionButtonLoading = viewPayloadFlow.value.isActionButtonLoading,
        )

    override fun getContentItems() = details.contentBlocks

    override fun getActionButtons() = details.actionsBlocks

    override fun getLockStrategy(): SheetLockStrategy = SheetLockStrategy.LockAll

    /**
     * Reports only the activation button's progress flag, not whether the screen itself is in
     * ScreenState.Loading.
     */
    override fun isLoading(): Boolean = viewPayloadFlow.value.isActionButtonLoading

    override fun getHeaderData(): BottomSheetHeaderData = uiDataMapper.mapHeader(
        dataState = viewPayloadFlow.value.currentData,
        headerUiBlock = details.headerBlock,
    )

    override fun onItemClick(data: ClickData) {
        // Only the activation action is handled here, everything else goes to the common processor
        when (val payload = data.payload) {
            is UiBlockAction.Ok -> {
                // The early return keeps an Ok action whose id does not match from also triggering
                // activation.
                if (payload.actionId != ACTION_ACTIVATE_PROMISED_PAYMENT) {
                    actionProcessor.processClick(data)
                    return
                }
                activatePromisedPayment()
            }
            else -> actionProcessor.processClick(data)
        }
    }

    fun onBackPressed() {
        navigateUp()
    }

    override fun loadData() {
        // Reset to Loading first, so a retry from the error dialog also shows the loading state
        // again.
        updateScreenState(ScreenState.Loading())
        viewModelScope.launchWithDefaults({
            // Only the repository call moves to the default dispatcher; the state updates after it
            // run back in viewModelScope's context.
            val data = withContext(dispatchersProvider.defaultDispatcher) {
                repository.getPromisedPaymentData()
            }
            updateScreenState(ScreenState.Data(data))
        }, {
            updateScreenState(ScreenState.Error(it))
            // The first callback wires the dialog's retry to reload the data; the second navigates
            // up only when it receives null.
            viewCommands.tryEmit(
                DeliSheetViewCommand.ShowError(
                    errorMapper.mapError(it),
                    { s ->
                        s.onRetryAction { loadData() }
                    },
                    { c ->
                        if (c == null) {
                            navigateUp()
                        }
                    }
                )
            )
        })
    }

    private fun updateScreenState(newData: ScreenState<PromisedPaymentDetailsData>) {
        // Every screen state change also clears the button's loading flag.
        viewPayloadFlow.value = viewPayloadFlow.value.copy(
            currentData = newData,
            isActionButtonLoading = false,
        )
        updateContent()
    }

    /**
     * Handles activation failures only: it publishes Error and stops the button progress, then
     * shows a mapped toast if there is one. Otherwise it shows a sheet-styled dialog whose retry
     * runs activation again.
     */
    private fun handleError(error: Throwable) {
        statePublisher.publish(PromisedPaymentState.Error)
        viewPayloadFlow.value = viewPayloadFlow.value.copy(isActionButtonLoading = false)
        updateContent()

        val errorToast = uiDataMapper.mapErrorToast(error)
        if (errorToast != null) {
            commandEvent.value = PromisedPaymentViewCommand.ShowToast(errorToast)
        } else {
            viewCommands.tryEmit(
                DeliSheetViewCommand.ShowError(
                    errorMapper.mapError(
                        error = error,
                        forStyle = DialogStyle.Sheet,
                    ),
                    { s ->
                        s.onRetryAction { activatePromisedPayment() }
                    },
                    { c ->
                        if (c == null) {
                            navigateUp()
                        }
                    }
                )
            )
        }
    }

    private fun activatePromisedPayment() {
        // Set before the coroutine starts, so isLoading() and the button reflect progress at once.
        viewPayloadFlow.value = viewPayloadFlow.value.copy(isActionButtonLoading = true)
        updateContent()

        viewModelScope.launchWithDefaults({
            val data = withContext(dispatchersProvider.defaultDispatcher) {
                repository.activatePromisedPaymentData()
            }
            // On success the order is: clear progress, publish Remove to the debts toast
            // publisher, and show a toast only when data is non-null. Success is then published
            // and the sheet closes even when data is null.
            viewPayloadFlow.value = viewPayloadFlow.value.copy(isActionButtonLoading = false)
            updateContent()
            toastStatePublisher.publish(DebtsToastActionState.Remove)
            data?.let {
                val toastData = uiDataMapper.mapToast(it)
                commandEvent.value = PromisedPaymentViewCommand.ShowToast(toastData)
            }
            statePublisher.publish(PromisedPaymentState.Success)
            navigateUp()
        }, {
            handleError(it)
        })
    }

    /**
     * Shared by back press, successful activation and the dismiss callbacks of both error dialogs.
     */
    private fun navigateUp() {
        coordinator.navigate(PromisedPaymentPath.Up)
    }

    companion object {
        /**
         * Compared with UiBlockAction.Ok.actionId in onItemClick; any other id is handed to the
         * common action processor.
         */
        private const val ACTION_ACTIVATE_PROMISED_PAYMENT = "activatePromisedPayment"
    }
}
