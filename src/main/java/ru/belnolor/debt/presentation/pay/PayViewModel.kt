/*
 * Starts one debt payment as soon as the view model initialises and tracks whether it is running
 * with an isLoading flag in a state flow. On success it publishes a Remove toast state and exits.
 * On failure it clears loading and emits a ShowError command. That command's action retries the
 * payment, and its dismiss exits unless the dismissed action was a retry. exitIfIdle lets the
 * screen leave only while no payment is in flight.
 */
package ru.belnolor.debt.presentation.pay

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.onRetryAction
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.debt.domain.entity.DebtsToastActionState
import ru.belnolor.debt.domain.interactor.DebtsUnpaidInteractor
import ru.belnolor.debt.domain.interactor.toast.DebtsToastActionStatePublisher
import ru.belnolor.debt.navigation.DebtPath
import ru.belnolor.debt.navigation.params.PayFullParams
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

class PayViewModel(
    coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val params: PayFullParams,
    private val coordinator: Coordinator<DebtPath>,
    private val debtsUnpaidInteractor: DebtsUnpaidInteractor,
    private val errorUiMapper: ErrorUiMapper,
    private val toastActionStatePublisher: DebtsToastActionStatePublisher,
) : BaseViewModel(coroutineRunner) {

    /**
     * Carries ShowError commands to observers; the error path emits into it with tryEmit.
     */
    val commands = createSharedFlow<PayViewCommand>()

    private val state: MutableStateFlow<PayViewPayload> by createState()

    override fun onInit() {
        super.onInit()
        pay()
    }

    fun exitIfIdle() {
        // Exit requests are ignored while a payment runs, because the success or error handling
        // does its own navigation.
        if (state.value.isLoading) return
        coordinator.navigate(DebtPath.Exit)
    }

    private fun pay() {
        // Loading is set before the coroutine starts, so exitIfIdle refuses to exit from the
        // moment the request begins.
        state.value = state.value.copy(isLoading = true)
        viewModelScope.launchWithDefaults(block = {
            withContext(dispatchersProvider.defaultDispatcher) {
                // A null entityId is sent as an empty string. The call runs on the default
                // dispatcher, and anything it throws goes to onError instead of the success steps
                // below.
                debtsUnpaidInteractor.pay(params.entityId.orEmpty(), params.payParams)
            }
            state.value = state.value.copy(isLoading = false)

            toastActionStatePublisher.publish(DebtsToastActionState.Remove)
            coordinator.navigate(DebtPath.Exit)
        }, onError = { t ->
            state.value = state.value.copy(isLoading = false)

            commands.tryEmit(
                PayViewCommand.ShowError(
                    uiError = errorUiMapper.mapError(t, isRetryable = true),
                    onActionClick = { actionId -> onRetryAction(actionId) { pay() } },
                    onDismissAction = { clickData ->
                        // Leave the screen unless the dismissing action was a retry
                        val action = clickData?.payload as? UiBlockAction.Ok
                        if (action?.actionId != "retry") {
                            coordinator.navigate(DebtPath.Exit)
                        }
                    },
                )
            )
        })
    }

    /**
     * The state flow is only built when state is first read, which happens in pay or in
     * exitIfIdle.
     */
    private fun createState() = lazy {
        createStateFlow(initialValue = PayViewPayload(isLoading = false))
    }
}
