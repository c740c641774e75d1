/*
 * Adapts the shared confirmation screen to prolonging a ride: it loads confirmation data through
 * the prolong interactor and, on confirm, sends the prolongation and reports the outcome to the
 * result publisher. Screen state lives in the inherited payload, which is written under a lock on
 * payload and then pushed to the view with publishState. One-shot commands such as error dialogs
 * go through events. Sending moves the data state to Sending, and a failure moves it back to Data,
 * shows a retryable error sheet and publishes the error.
 */
package ru.belnolor.confirmation_prolong.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.confirmation.domain.entity.ConfirmationData
import ru.belnolor.confirmation.domain.entity.ConfirmationParams
import ru.belnolor.confirmation.presentation.ConfirmationViewCommand
import ru.belnolor.confirmation.presentation.ConfirmationViewModel
import ru.belnolor.confirmation.presentation.data.ConfirmationDataState
import ru.belnolor.confirmation_prolong.data.interactor.ProlongInteractor
import ru.belnolor.confirmation_prolong.domain.entity.ProlongFlowConfirmationData
import ru.belnolor.confirmation_prolong.domain.entity.ProlongResult
import ru.belnolor.confirmation_prolong.domain.interactor.ProlongResultPublisher
import ru.belnolor.confirmation_prolong.navigation.ProlongConfirmationStartParams
import ru.belnolor.confirmation_prolong.presentation.mapper.ProlongConfirmationUiDataMapper
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

class ProlongConfirmationViewModel(
    private val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val startParams: ProlongConfirmationStartParams,
    uiDataMapper: ProlongConfirmationUiDataMapper,
    private val prolongInteractor: ProlongInteractor,
    private val errorMapper: ErrorUiMapper,
    private val prolongResultPublisher: ProlongResultPublisher,
    commonActionProcessor: CommonActionProcessor,
) : ConfirmationViewModel(startParams, coroutineRunner, uiDataMapper, commonActionProcessor) {

    /**
     * Yields null when there is no current data, no flow, or a flow of another type, so the
     * interactor may receive null.
     */
    private fun getProlongFlowData(): ProlongFlowConfirmationData? {
        return payload.value.currentData
            ?.flow
            ?.let { it as? ProlongFlowConfirmationData }
    }

    private fun prolongRide() {
        // Set to Sending before the request starts so the view shows progress; the lock matters
        // because the error callback writes the same payload.
        synchronized(payload) {
            payload.value = payload.value.copy(dataState = ConfirmationDataState.Sending)
        }
        publishState()
        viewModelScope.launchWithDefaults(block = {
            prolongInteractor.sendConfirmation(
                flowData = getProlongFlowData()
            )
            prolongResultPublisher.publish(ProlongResult.Success)
        }, onError = {
            val errorPayload = payload
            synchronized(errorPayload) {
                // Going back to Data lets the user confirm again after the error.
                errorPayload.value = errorPayload.value.copy(dataState = ConfirmationDataState.Data)
            }
            publishState()
            events.value = ConfirmationViewCommand.ShowError(
                uiError = errorMapper.mapError(
                    error = it,
                    isCancelable = true,
                    forStyle = DialogStyle.Sheet
                ),
                onActionClick = {
                    if (it == "retry") {
                        // A "retry" action reruns the whole send, including the switch to Sending;
                        // any other id goes to onActionClicked.
                        prolongRide()
                    } else {
                        onActionClicked(it)
                    }
                }
            )
            prolongResultPublisher.publish(ProlongResult.Error(it))
        })
    }

    fun getCoroutineRunner(): CoroutineRunner = coroutineRunner

    override suspend fun fetchData(initial: Boolean): ConfirmationData {
        val bonusUsageEnabled = payload.value.isBonusUsageEnabled
        // A null flag sends no params; for example true gives ConfirmationParams(null, null,
        // true).
        val params = bonusUsageEnabled?.let { ConfirmationParams(null, null, it) }
        val startParam = startParams.copy(params = params)
        // The interactor call runs on the default dispatcher, not the caller's.
        return withContext(dispatchersProvider.defaultDispatcher) {
            prolongInteractor.getConfirmationData(startParam)
        }
    }

    /**
     * Confirming sends the prolongation.
     */
    override fun onConfirm() {
        prolongRide()
    }

    override fun onActionClicked(actionId: String) {
        // Only "priceChanged" is handled, by reloading the data; other ids do nothing.
        when (actionId) {
            "priceChanged" -> onRefresh()
        }
    }
}
