/*
 * Drives the screen shown while a rental is in a refueling state. It collects the rent stream into
 * a private payload holding the rent and a loading/data/error flag, and rebuilds the view state
 * from that payload after each change. Cancel and finish go through confirmation dialogs sent as
 * one-shot commands. Confirming runs the matching interactor on the default dispatcher, with the
 * loading flag set around the call. Closing the vehicle finishes or parks the car depending on the
 * ride status, and map padding and position are pushed to the cars map publisher.
 */
package ru.belnolor.gas_stations.presentation.refueling

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.analytics.Analytics
import ru.belnolor.car.domain.interactor.CarActionsRepo
import ru.belnolor.cars.domain.entity.CarsMapAction
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher
import ru.belnolor.components.data.onActionClose
import ru.belnolor.components.data.onActionRetry
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.gas_stations.R
import ru.belnolor.gas_stations.domain.analytics.RefuelEvents
import ru.belnolor.gas_stations.domain.interactor.CancelRefuelInteractor
import ru.belnolor.gas_stations.domain.interactor.FinishRefuelInteractor
import ru.belnolor.gas_stations.domain.interactor.GasStationsInteractor
import ru.belnolor.gas_stations.presentation.data.GasStationDataState
import ru.belnolor.gas_stations.presentation.delegate.VehicleInteractionDelegate
import ru.belnolor.gas_stations.presentation.refueling.mapper.RefuelingUiDataMapper
import ru.belnolor.rent.domain.entity.RentMutateOrder
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.entity.inner.RentRideStatus
import ru.belnolor.rent.domain.exceptions.RentUpdateException
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.isBadConnection
import ru.belnolor.util.extensions.orZeroInt
import timber.log.Timber

/**
 * Until onInit runs and the rent stream first emits, the payload has no rent, so the view shows
 * loading with no item.
 */
internal class RefuelingViewModel(
    private val rentObserver: RentObserver,
    private val finishRefuelInteractor: FinishRefuelInteractor,
    private val cancelRefuelInteractor: CancelRefuelInteractor,
    private val refuelingUiDataMapper: RefuelingUiDataMapper,
    private val resourceManager: ResourceManager,
    private val analytics: Analytics,
    private val refuelEvents: RefuelEvents,
    private val carActionsRepo: CarActionsRepo,
    private val errorUiMapper: ErrorUiMapper,
    private val vehicleDelegate: VehicleInteractionDelegate,
    private val carsMapActionsPublisher: CarsMapActionsPublisher,
    private val gasStationsInteractor: GasStationsInteractor,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Each write to the payload is wrapped in synchronized on this object and followed by
     * updateViewState, which reads it back.
     */
    private val viewPayload = createViewPayload(RefuelingViewPayload(null, GasStationDataState.LOADING))
    /**
     * Starts as not loading with no item; later updates only replace isLoading and item through
     * copy.
     */
    val viewStateLiveData: MutableLiveData<RefuelingViewState> =
        createLiveDataWithDefaults(RefuelingViewState(false, null))
    /**
     * Carries one-shot commands to the view: dialogs and errors.
     */
    val commandEvent = createSingleLiveEvent<RefuelingViewCommand>()

    private fun updateViewState() {
        val payload = viewPayload.value
        val rent = payload.rent
        // Any rent state other than Refuel.InProgress leaves item null, which clears the refueling
        // card.
        val state = rent?.state as? RentState.Refuel.InProgress
        val item = state?.let {
            RefuelingViewState.RefuelingUiItem(
                petrolType = it.petrolType,
                price = it.petrolAmount.orZeroInt(),
                cardPin = it.cardPin,
                incomplete = isInWaitingStatus(),
            )
        }
        // isLoading is true only for LOADING; ERROR and DATA both hide the spinner.
        viewStateLiveData.value = viewStateLiveData.value?.copy(
            isLoading = payload.dataState == GasStationDataState.LOADING,
            item = item,
        )
    }

    private fun boundToStation() {
        // Any Refuel state qualifies here, not only InProgress; otherwise nothing is published.
        val state = rentObserver.rent?.state as? RentState.Refuel ?: return
        viewModelScope.launchWithDefaults({
            // listOfNotNull drops an unknown station or a car without a location, so the list may
            // hold two, one or no points.
            val targetLatLons = listOfNotNull(
                gasStationsInteractor.getStation(state.stationId.value)?.location,
                rentObserver.rent?.car?.location?.latLon,
            )
            val margins = Spaces.space32
            carsMapActionsPublisher.publish(
                CarsMapAction.SetMapPosition(targetLatLons, true, 0.0, margins)
            )
        }, Timber.Forest::e)
    }

    /**
     * Only the exact type "retry" runs the callback; null or any other value is ignored.
     */
    private fun retryIfRequested(doOnRetry: () -> Unit, type: String?) {
        if (type == "retry") doOnRetry()
    }

    /**
     * The payload is set to ERROR before the command is sent, so the spinner is gone when the
     * error appears; choosing retry reruns doOnRetry.
     */
    private fun showError(e: Throwable, doOnRetry: () -> Unit) {
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(dataState = GasStationDataState.ERROR)
        }
        updateViewState()
        Timber.e(e)
        commandEvent.value = RefuelingViewCommand.ShowError(errorUiMapper.mapError(e)) { retryIfRequested(doOnRetry, it) }
    }

    /**
     * Unlike showError, this leaves the payload state as it is.
     */
    private fun showErrorWithReasons(error: Throwable) {
        Timber.e(error)
        val reasons = refuelingUiDataMapper.buildReasons(error)
        commandEvent.value = RefuelingViewCommand.ShowErrorWithReasons(reasons) { onErrorActionClick(error, it) }
    }

    /**
     * Both checks receive the same id, so only the handler whose action matches that id does
     * anything.
     */
    private fun onErrorActionClick(e: Throwable, data: ClickData) {
        onActionRetry(data.id) { retryRentMutation(e) }
        onActionClose(data.id) { closeVehicleInteraction() }
    }

    private fun retryRentMutation(e: Throwable) {
        // A RentUpdateException retries with RENT_ONLY; any other failure retries with
        // MUTATOR_FIRST.
        val closeOrder = when (e) {
            is RentUpdateException -> RentMutateOrder.RENT_ONLY
            else -> RentMutateOrder.MUTATOR_FIRST
        }
        onCloseForWaitingClick(closeOrder)
    }

    private fun closeVehicleInteraction() {
        vehicleDelegate.close()
    }

    /**
     * False when there is no rent or its state is not Refuel.InProgress.
     */
    private fun isInWaitingStatus(): Boolean =
        viewPayload.value.rent?.state
            ?.let { (it as? RentState.Refuel.InProgress)?.rideStatus } == RentRideStatus.IN_WAITING

    fun onCloseForWaitingClick(closeOrder: RentMutateOrder = RentMutateOrder.MUTATOR_FIRST) {
        viewModelScope.launchWithDefaults({
            // A ride in waiting status is finished; otherwise the car is parked. Each path first
            // shows its own message.
            if (isInWaitingStatus()) {
                vehicleDelegate.showMessage(resourceManager.getString(R.string.n))
                carActionsRepo.finish(closeOrder)
            } else {
                vehicleDelegate.showMessage(resourceManager.getString(R.string.c))
                carActionsRepo.park(closeOrder)
            }
            // Reached only if the repo call returned without throwing.
            vehicleDelegate.close()
        }, {
            // A bad connection shows a retryable error and closes at once, and retry reruns with
            // the default order. Other failures wait until the delegate has closed, then show the
            // reasons list.
            if (it.isBadConnection()) {
                showError(it, ::onCloseForWaitingClick)
                vehicleDelegate.close()
            } else {
                vehicleDelegate.runAfterClose { showErrorWithReasons(it) }
            }
        })
    }

    /**
     * Loading is set before the cancel and data after it. On failure, retry calls this method
     * again directly, without the dialog.
     */
    private fun onConfirmCancelRefuelClick() {
        viewModelScope.launchWithDefaults({
            synchronized(viewPayload) {
                viewPayload.value = viewPayload.value.copy(dataState = GasStationDataState.LOADING)
            }
            updateViewState()
            withContext(dispatchersProvider.defaultDispatcher) {
                cancelRefuelInteractor.execute()
            }
            synchronized(viewPayload) {
                viewPayload.value = viewPayload.value.copy(dataState = GasStationDataState.DATA)
            }
            updateViewState()
        }, {
            showError(it, ::onConfirmCancelRefuelClick)
        })
    }

    /**
     * Follows the same loading-then-data sequence as the cancel flow.
     */
    private fun onConfirmFinishRefuelClick() {
        viewModelScope.launchWithDefaults({
            synchronized(viewPayload) {
                viewPayload.value = viewPayload.value.copy(dataState = GasStationDataState.LOADING)
            }
            updateViewState()
            withContext(dispatchersProvider.defaultDispatcher) {
                finishRefuelInteractor.finishRefuel()
            }
            // The view stops loading at once here; the updateViewState below gives the same result
            // from DATA.
            viewStateLiveData.value = viewStateLiveData.value?.copy(isLoading = false)
            synchronized(viewPayload) {
                viewPayload.value = viewPayload.value.copy(dataState = GasStationDataState.DATA)
            }
            updateViewState()
        }, {
            // Retry goes through onFinishRefuelClick, so the finish dialog is shown again and
            // another finish click is logged.
            showError(it, ::onFinishRefuelClick)
        })
    }

    /**
     * Sets loading and logs the screen-open event, then collects the rent stream in
     * viewModelScope.
     */
    override fun onInit() {
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(dataState = GasStationDataState.LOADING)
        }
        updateViewState()
        analytics.logEvent(refuelEvents.screenOpened())
        rentObserver.observe()
            .onEach { rent ->
                synchronized(viewPayload) {
                    // Each emitted rent replaces the stored one and marks the data as loaded.
                    viewPayload.value = viewPayload.value.copy(
                        rent = rent,
                        dataState = GasStationDataState.DATA
                    )
                }
                updateViewState()
            }
            .catch { e ->
                Timber.e(e)
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(dataState = GasStationDataState.ERROR)
                }
                updateViewState()
            }
            .launchIn(viewModelScope)
    }

    override fun onCleared() {
        super.onCleared()

        // Resets the bottom padding set by onMapPaddingChanged once the screen's view model is
        // cleared.
        carsMapActionsPublisher.publish(CarsMapAction.SetMapPadding(bottomPadding = 0))
    }

    fun onCancelRefuelClick() {
        analytics.logEvent(refuelEvents.cancelClicked())
        // The dialog's confirm action calls onConfirmCancelRefuelClick.
        val dialog = refuelingUiDataMapper.buildCancelDialog(::onConfirmCancelRefuelClick)
        commandEvent.value = RefuelingViewCommand.ShowDialog(dialog)
    }

    fun onFinishRefuelClick() {
        analytics.logEvent(refuelEvents.finishClicked())
        // The dialog's confirm action calls onConfirmFinishRefuelClick.
        val dialog = refuelingUiDataMapper.buildFinishDialog(::onConfirmFinishRefuelClick)
        commandEvent.value = RefuelingViewCommand.ShowDialog(dialog)
    }

    /**
     * Example: a height of 300 publishes a padding of 300 plus space20, then re-centers the map on
     * the station and car.
     */
    fun onMapPaddingChanged(height: Int) {
        carsMapActionsPublisher.publish(
            CarsMapAction.SetMapPadding(bottomPadding = height + Spaces.space20)
        )
        boundToStation()
    }
}
