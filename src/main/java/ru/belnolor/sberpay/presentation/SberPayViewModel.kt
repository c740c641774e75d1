/*
 * Drives a SberPay screen through one of two flows chosen by the start destination: load payment
 * params and start a payment, or go straight to the binding check through finishPayment. Each
 * stage publishes a state to statePublisher and sends one-shot commands through event. The payment
 * result comes back through a callback from interactor.pay and is handled on the main dispatcher.
 * A Success result leads into checkSberPayBound, which ends in Exit. For error dialogs, a retry
 * click re-runs the failed step, and any other dismissal resets the state to Empty and exits.
 */
package ru.belnolor.sberpay.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import timber.log.Timber
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.ViewPayload
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.sberpay.domain.entity.SberPaymentResult
import ru.belnolor.sberpay.domain.entity.SberPaymentResult.Canceled
import ru.belnolor.sberpay.domain.entity.SberPaymentResult.Error
import ru.belnolor.sberpay.domain.entity.SberPaymentResult.Processing
import ru.belnolor.sberpay.domain.entity.SberPaymentResult.Success
import ru.belnolor.sberpay.domain.entity.SberPayResultState.CardBoundedSuccess
import ru.belnolor.sberpay.domain.entity.SberPayResultState.Empty
import ru.belnolor.sberpay.domain.entity.SberPayResultState.InProgress
import ru.belnolor.sberpay.domain.entity.SberPayResultState.PayFailure
import ru.belnolor.sberpay.domain.entity.SberPayResultState.PaySuccess
import ru.belnolor.sberpay.domain.interactor.SberPayInteractor
import ru.belnolor.sberpay.domain.interactor.SberPayResultStatePublisher
import ru.belnolor.sberpay.navigation.SberPayStartParams
import ru.belnolor.sberpay.navigation.SberPayStartParams.Destination
import ru.belnolor.sberpay.presentation.SberPayViewCommand.Exit
import ru.belnolor.sberpay.presentation.SberPayViewCommand.ShowError
import ru.belnolor.sberpay.presentation.mapper.SberPayUiDataMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider

/**
 * isNewSberSdkEnabled decides whether loaded params lead to a payment at all.
 */
internal class SberPayViewModel(
    private val startParams: SberPayStartParams,
    private val interactor: SberPayInteractor,
    private val errorMapper: ErrorUiMapper,
    private val statePublisher: SberPayResultStatePublisher,
    private val uiDataMapper: SberPayUiDataMapper,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner,
    private val isNewSberSdkEnabled: Boolean
) : BaseViewModel(coroutineRunner) {

    val event: SingleLiveEvent<SberPayViewCommand> = createSingleLiveEvent<SberPayViewCommand>()

    /**
     * Carries sberPayParams from loadSberPayParams to startPayment.
     */
    private val payload: ViewPayload<SberPayViewPayload> = createViewPayload(SberPayViewPayload())

    override fun onInit() {
        super.onInit()
        // Only Pay runs the full payment flow; every other destination skips to the binding check.
        if (startParams.destination is Destination.Pay) {
            loadSberPayParams()
        } else {
            checkSberPayBound()
        }
    }

    private fun checkSberPayBound() {
        val destination = startParams.destination
        // A CheckSberPayBound destination carries its own source; otherwise startParams.source is
        // used, for example when this is reached after a Pay destination's Success.
        val sberPaySource =
            if (destination is Destination.CheckSberPayBound) {
                destination.sberPaySource
            } else {
                startParams.source
            }
        viewModelScope.launchWithDefaults(
            block = {
                statePublisher.publish(InProgress)
                withContext(dispatchersProvider.defaultDispatcher) {
                    // CardBoundedSuccess and Exit are published only if finishPayment returns
                    // without throwing; a throw goes to onError, which publishes PayFailure and
                    // shows a retryable error.
                    interactor.finishPayment(sberPaySource)
                }
                statePublisher.publish(CardBoundedSuccess)
                emitExit()
            },
            onError = {
                statePublisher.publish(PayFailure)
                event.value = ShowError(
                    uiError = errorMapper.mapError(it),
                    clickAction = { it.handleActionId { checkSberPayBound() } },
                    onDismissAction = { clickData ->
                        if (!clickData.isRetryClick) {
                            // A null clickData or any non-retry click publishes Empty and exits; a
                            // retry click leaves the outcome to the retry action.
                            resetToEmpty()
                        }
                    }
                )
            })
    }

    private fun emitExit() {
        event.value = Exit
    }

    /**
     * True only when the payload is UiBlockAction.Ok whose actionId is "retry"; a null ClickData
     * or any other payload gives false.
     */
    private val ClickData?.isRetryClick: Boolean
        get() = (this?.payload as? UiBlockAction.Ok)?.actionId == "retry"

    private fun loadSberPayParams() {
        // InProgress is published before the coroutine starts, and again on each retry.
        statePublisher.publish(InProgress)
        viewModelScope.launchWithDefaults({
            val params = withContext(dispatchersProvider.defaultDispatcher) {
                interactor.getSberPayParams(startParams.source)
            }
            // With the flag off, the fetched params are neither stored nor used, and the screen
            // publishes Empty without sending Exit.
            if (!isNewSberSdkEnabled) {
                // Без новой версии SDK оплата здесь не запускается.
                statePublisher.publish(Empty)
                return@launchWithDefaults
            }
            // Locking on payload keeps the read-copy-write of its value from interleaving with
            // another update.
            synchronized(payload) {
                payload.value = payload.value.copy(
                    sberPayParams = params
                )
            }
            // Empty clears the loading state before the SDK starts; a Processing result publishes
            // InProgress again.
            statePublisher.publish(Empty)
            startPayment()
        }, { error ->
            statePublisher.publish(PayFailure)
            // Load errors are mapped as retryable, and the retry action re-runs this whole method.
            event.value = ShowError(
                uiError = errorMapper.mapError(error, isRetryable = true),
                clickAction = { it.handleActionId { loadSberPayParams() } },
                onDismissAction = { clickData ->
                    if (!clickData.isRetryClick) {
                        resetToEmpty()
                    }
                }
            )
        })
    }

    private fun resetToEmpty() {
        statePublisher.publish(Empty)
        emitExit()
    }

    private fun startPayment() {
        // Without params, no payment starts and no state is published.
        val params = payload.value.sberPayParams ?: return
        // The result callback is routed through handlePaymentResult, which switches to the main
        // dispatcher before publishing states or setting event.
        interactor.pay(
            merchantLogin = params.merchantLogin,
            bankInvoiceId = params.bankInvoiceId,
            orderNumber = params.orderNumber,
        ) { result -> handlePaymentResult(result) }
    }

    private fun handlePaymentResult(result: SberPaymentResult) {
        viewModelScope.runCoroutine {
            withContext(dispatchersProvider.mainDispatcher) {
                when (result) {
                    Processing -> {
                        statePublisher.publish(InProgress)
                    }
                    Success -> {
                        statePublisher.publish(PaySuccess)
                        // PaySuccess is followed by the binding check with startParams.source,
                        // which publishes InProgress, then CardBoundedSuccess, then exits.
                        checkSberPayBound()
                    }
                    is Error -> {
                        Timber.d(result.error)
                        statePublisher.publish(PayFailure)
                        // SDK errors are mapped by uiDataMapper and offer no retry; any click
                        // exits, and dismissal has no handler, so the state stays PayFailure.
                        event.value = ShowError(
                            uiError = uiDataMapper.mapError(result.error),
                            clickAction = { emitExit() },
                            onDismissAction = null
                        )
                    }
                    Canceled -> {
                        statePublisher.publish(Empty)
                        // A cancel ends like a non-retry dismissal, with Empty and Exit.
                        resetToEmpty()
                    }
                }
            }
        }
    }
}
