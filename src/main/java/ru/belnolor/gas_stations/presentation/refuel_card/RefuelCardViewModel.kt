/*
 * Drives a refuel card screen. Initialisation logs an analytics event, fills the private payload
 * with the current rent and publishes a view state. The user can either start a refuel, which
 * navigates to Refueling on success, or cancel the ride. Both actions run their interactor on the
 * default dispatcher while the payload moves from LOADING to DATA. Every payload change is written
 * under synchronized(payload) and then copied into viewState by refreshViewState. A failure sets
 * ERROR and sends a ShowError command whose retry repeats the same operation.
 */
package ru.belnolor.gas_stations.presentation.refuel_card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.ViewPayload
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.gas_stations.domain.analytics.RefuelEvents
import ru.belnolor.gas_stations.domain.interactor.CancelRideToGasStationInteractor
import ru.belnolor.gas_stations.domain.interactor.StartRefuelInteractor
import ru.belnolor.gas_stations.navigation.router.GasStationPath
import ru.belnolor.gas_stations.presentation.data.GasStationDataState
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

class RefuelCardViewModel(
    private val startRefuelInteractor: StartRefuelInteractor,
    private val cancelRideToGasStationInteractor: CancelRideToGasStationInteractor,
    private val rentObserver: RentObserver,
    private val analytics: Analytics,
    private val refuelEvents: RefuelEvents,
    private val errorMapper: ErrorUiMapper,
    private val coordinator: Coordinator<GasStationPath>,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts as LOADING with no rent until onInit fills both fields.
     */
    private val payload: ViewPayload<RefuelCardViewPayload> = createViewPayload(RefuelCardViewPayload(GasStationDataState.LOADING, null))
    /**
     * Until the first refresh the view shows not loading and an empty card number.
     */
    val viewState: MutableLiveData<RefuelCardViewState> = createLiveDataWithDefaults(RefuelCardViewState(false, ""))
    val commandEvent: SingleLiveEvent<RefuelCardViewCommand> = createSingleLiveEvent<RefuelCardViewCommand>()

    override fun onInit() {
        analytics.logEvent(refuelEvents.cardShown())

        synchronized(payload) {
            val current = payload.value
            payload.value = current.copy(
                dataState = GasStationDataState.DATA,
                rent = rentObserver.rent
            )
        }
        refreshViewState()
    }

    fun onCancelRideClick() {
        cancelRideToGasStation()
    }

    /**
     * Navigation happens only after startRefuel returns normally. If it throws, onError shows the
     * error instead, and a retry calls this method again, restarting from LOADING.
     */
    fun onFoundCardClick() {
        viewModelScope.launchWithDefaults(
            block = {
                synchronized(payload) {
                    payload.value = payload.value.copy(dataState = GasStationDataState.LOADING)
                }
                refreshViewState()

                withContext(dispatchersProvider.defaultDispatcher) {
                    startRefuelInteractor.startRefuel()
                }

                synchronized(payload) {
                    payload.value = payload.value.copy(dataState = GasStationDataState.DATA)
                }
                refreshViewState()

                coordinator.navigate(GasStationPath.Refueling)
            },
            onError = { showError(it) { onFoundCardClick() } }
        )
    }

    /**
     * Only logs and emits a command, leaving the payload and view state untouched.
     */
    fun onSeemsSomeoneTookCard() {
        analytics.logEvent(refuelEvents.someoneTookCard())
        commandEvent.value = RefuelCardViewCommand.ShowSeemsSomeoneTookCard
    }

    /**
     * Shares the cancel path with onCancelRideClick. A retry from the error dialog calls
     * cancelRideToGasStation directly, not this method.
     */
    fun onCancelRideRetry() {
        cancelRideToGasStation()
    }

    private fun cancelRideToGasStation() {
        viewModelScope.launchWithDefaults(
            block = {
                synchronized(payload) {
                    payload.value = payload.value.copy(dataState = GasStationDataState.LOADING)
                }
                refreshViewState()

                withContext(dispatchersProvider.defaultDispatcher) {
                    cancelRideToGasStationInteractor.cancelRide()
                }

                synchronized(payload) {
                    // Unlike onFoundCardClick, success here returns to DATA and does not navigate
                    // anywhere.
                    payload.value = payload.value.copy(dataState = GasStationDataState.DATA)
                }
                refreshViewState()
            },
            onError = { showError(it) { cancelRideToGasStation() } }
        )
    }

    /**
     * The payload switches to ERROR before the command is sent, so the view has already dropped
     * its loading flag when the error is shown.
     */
    private fun showError(e: Throwable, doOnRetry: () -> Unit) {
        synchronized(payload) {
            payload.value = payload.value.copy(dataState = GasStationDataState.ERROR)
        }
        refreshViewState()

        Timber.d(e)
        commandEvent.value = RefuelCardViewCommand.ShowError(errorMapper.mapError(e)) {
            // Only the retry action repeats the failed operation
            if (it == "retry") doOnRetry()
        }
    }

    private fun refreshViewState() = with(payload.value) {
        // The loading flag is true only for LOADING, so both ERROR and DATA show false. If rent or
        // its refuel is null, the card number is "". For example, LOADING with a null rent gives
        // (true, "").
        viewState.value = viewState.value?.copy(dataState == GasStationDataState.LOADING, rent?.refuel?.cardNumber.orEmpty())
    }
}
