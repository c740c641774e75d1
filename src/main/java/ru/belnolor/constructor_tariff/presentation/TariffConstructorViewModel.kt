/*
 * Drives the tariff constructor screen on top of the shared constructor view model, building
 * request params from the start params and loading screen data into the state flow on the IO
 * dispatcher. Payment period changes from the observer patch the loaded data's params, mark the
 * state as updating and trigger a reload. Resetting opens the payment period screen. The result is
 * assembled from the tariff id, payment confirmation and selected insurance ids in the current
 * data. Load errors are shown with retry and cancel actions.
 */
package ru.belnolor.constructor_tariff.presentation

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.components.data.onCancelAction
import ru.belnolor.components.data.onRetryAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.view.widget.insurance.InsuranceWorker
import ru.belnolor.constructor.domain.entity.ConstructorParams
import ru.belnolor.constructor.domain.entity.ConstructorResult
import ru.belnolor.constructor.presentation.ConstructorViewCommand
import ru.belnolor.constructor.presentation.ConstructorViewModel
import ru.belnolor.constructor.presentation.data.ConstructorDataState
import ru.belnolor.constructor_tariff.R
import ru.belnolor.constructor_tariff.data.interactor.TariffConstructorInteractor
import ru.belnolor.constructor_tariff.domain.entity.TariffConstructorResult
import ru.belnolor.constructor_tariff.navigation.TariffConstructorPath
import ru.belnolor.constructor_tariff.navigation.TariffConstructorStartParams
import ru.belnolor.constructor_tariff_payment_period.domain.interactor.TariffPaymentPeriodObserver
import ru.belnolor.constructor_tariff_payment_period.navigation.TariffPaymentPeriodStartParams
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults

class TariffConstructorViewModel(
    private val coroutineRunner3: CoroutineRunner,
    private val startParams: TariffConstructorStartParams,
    private val errorMapper: ErrorUiMapper,
    private val interactor: TariffConstructorInteractor,
    private val paymentPeriodObserver: TariffPaymentPeriodObserver,
    private val insuranceWorker2: InsuranceWorker,
    private val coordinator: Coordinator<TariffConstructorPath>,
    commonActionProcessor: CommonActionProcessor,
) : ConstructorViewModel(coroutineRunner3, startParams, commonActionProcessor) {

    /**
     * Returns the same runner that is handed to the superclass constructor.
     */
    override val runner: CoroutineRunner
        get() = coroutineRunner3

    override fun onInit() {
        super.onInit()
        // The payment period subscription starts after the base initialisation and is tied to
        // viewModelScope.
        listenTariffPaymentParams()
    }

    override val constructorParams: ConstructorParams get() {
        // With UnifiedInsuranceFlow enabled the start ids are dropped and the request carries an
        // empty list; with it off, ids such as [a, b] pass through unchanged.
        val selectedInsurances = if (isEnabled(Feature.UnifiedInsuranceFlow)) {
            null
        } else {
            startParams.selectedInsurancesIds
        }
        return ConstructorParams(
            tariffId = startParams.tariffId,
            carId = startParams.carId,
            selectedInsurances = selectedInsurances ?: emptyList()
        )
    }

    @get:StringRes
    override val footerHeight: Int get() = R.string.a

    override val result: ConstructorResult get() {
        // Before any data has loaded, currentData is null, so the tariff id falls back to an empty
        // string, confirmation is null and insurances are read from an empty block list.
        val currentData = stateFlow.value.currentData
        return TariffConstructorResult(
            tariffId = currentData?.tariffId ?: "",
            formPayment = currentData?.confirmation,
            insurances = insuranceWorker2.getSelectedIds(currentData?.uiBlocks ?: emptyList()),
        )
    }

    override fun renderUi() {
        launchWithDefaults(
            scope = viewModelScope,
            jobBody = {
                val data = withContext(Dispatchers.IO) {
                    // Only the load runs on the IO dispatcher; the state update below runs back in
                    // the launching context once it returns.
                    interactor.loadData(collectParams())
                }
                stateFlow.value = stateFlow.value.copy(dataState = ConstructorDataState.Done, currentData = data)
                updateViewState()
            },
            onError = { throwable ->
                eventFlow.tryEmit(
                    ConstructorViewCommand.ShowError(
                        uiError = errorMapper.mapError(throwable, true, false),
                        onActionClick = {
                            onRetryAction(it) { renderUi() }
                            onCancelAction(it) {
                                // Cancelling when nothing was ever loaded leaves the screen with
                                // no content, so it exits; otherwise the earlier data stays and
                                // the state returns to Done.
                                if (stateFlow.value.currentData == null) {
                                    exit()
                                } else {
                                    stateFlow.value = stateFlow.value.copy(dataState = ConstructorDataState.Done)
                                    updateViewState()
                                }
                            }
                        }
                    )
                )
            }
        )
    }

    override fun onReset() {
        // Navigation happens only when the total carries link data; otherwise reset does nothing.
        stateFlow.value.currentData?.total?.link?.data?.let {
            coordinator.navigate(TariffConstructorPath.PaymentPeriod(TariffPaymentPeriodStartParams(it)))
        }
    }

    private fun listenTariffPaymentParams() {
        paymentPeriodObserver
            .observePaymentPeriod()
            .onEach { updateRelations ->
                val payload = stateFlow.value
                // An existing Updating state is kept as is, so a second payment period change
                // doesn't replace it.
                val updating = if (payload.dataState is ConstructorDataState.Updating) {
                    payload.dataState
                } else {
                    ConstructorDataState.Updating("")
                }
                // Only the params of already loaded data are replaced; with no data, currentData
                // stays null.
                stateFlow.value = payload.copy(
                    dataState = updating,
                    currentData = payload.currentData?.copy(params = updateRelations)
                )
                updateViewState()
                // The reload sets the state back to Done on success, or shows the error with retry
                // and cancel on failure.
                renderUi()
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

}
