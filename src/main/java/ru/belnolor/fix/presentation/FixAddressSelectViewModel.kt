/*
 * Drives the fixed-price destination map on top of BaseAddressSelectViewModel. One payload holds
 * the price state, the area check and the settled point, and every change goes through
 * updatePayload, which rebuilds the whole view state. A map move cancels any request and returns
 * to Idle. A settled point inside the area starts a new price request, and the book action needs a
 * Done price. Listeners started in onInit keep insurance choices, booking progress and hard tariff
 * updates in step with that payload.
 */
package ru.belnolor.fix.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.address.data.interactor.AddressRestrictionValidator
import ru.belnolor.address.domain.interactor.AddressSearchObserver
import ru.belnolor.address.presentation.select.AddressSelectViewCommand
import ru.belnolor.address.presentation.select.BaseAddressSelectViewModel
import ru.belnolor.car.domain.entity.info.CarTariffsUpdateMethod
import ru.belnolor.car.domain.interactor.CarTariffsUpdateObserver
import ru.belnolor.car.domain.interactor.CarTariffsUpdateTrigger
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.runActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.view.widget.insurance.InsuranceWorker
import ru.belnolor.confirmation.domain.interactor.ConfirmationParamsPublisher
import ru.belnolor.confirmation_booking.domain.entity.BookingConfirmationSource
import ru.belnolor.confirmation_booking.domain.entity.BookingProgress
import ru.belnolor.confirmation_booking.domain.interactor.BookingProgressObserver
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.fix.data.repo.FixRepo
import ru.belnolor.fix.domain.entity.FixInfo
import ru.belnolor.fix.domain.entity.FixInfoRequestData
import ru.belnolor.fix.domain.exceptions.FixCoordinatesTooCloseException
import ru.belnolor.fix.domain.exceptions.FixPriceCannotBeCalculatedException
import ru.belnolor.fix.navigation.params.FixAddressSelectStartParams
import ru.belnolor.fix.presentation.data.FixCalculationState
import ru.belnolor.fix.presentation.mapper.FixAddressSelectUiDataMapper
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.geo_zones.domain.interactor.GeoZonesInteractor
import ru.belnolor.insurance.domain.interactor.InsuranceSelectionObserver
import ru.belnolor.map_new.presentation.mapper.GeoZonesMapper
import ru.belnolor.settings.domain.interactor.regions.RegionsInteractor
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

/**
 * The fixed-price destination pick: each point the map settles on inside the allowed area is
 * priced by the server; the book button opens the booking confirmation with that price.
 */
internal class FixAddressSelectViewModel(
    private val restrictionValidator: AddressRestrictionValidator,
    userLocationInteractor: UserLocationInteractor,
    addressSearchObserver: AddressSearchObserver,
    private val params: FixAddressSelectStartParams,
    geoZonesInteractor: GeoZonesInteractor,
    geoZonesMapper: GeoZonesMapper,
    private val uiDataMapper: FixAddressSelectUiDataMapper,
    private val fixRepo: FixRepo,
    private val insuranceSelectionObserver: InsuranceSelectionObserver,
    private val bookingProgressObserver: BookingProgressObserver,
    private val errorUiMapper: ErrorUiMapper,
    private val tariffsUpdateTrigger: CarTariffsUpdateTrigger,
    private val insuranceWorker: InsuranceWorker,
    private val tariffsUpdateObserver: CarTariffsUpdateObserver,
    private val confirmationParamsPublisher: ConfirmationParamsPublisher,
    private val actionProcessor: CommonActionProcessor,
    private val dispatchers: DispatchersProvider,
    permissionsChecker: PermissionsChecker,
    coroutineRunner: CoroutineRunner,
    regionsInteractor: RegionsInteractor,
) : BaseAddressSelectViewModel(
    params, geoZonesInteractor, geoZonesMapper, restrictionValidator, addressSearchObserver,
    userLocationInteractor, dispatchers, permissionsChecker, regionsInteractor, coroutineRunner,
) {

    /**
     * Starts Idle and enabled, with no point yet.
     */
    private val payload = createViewPayload(
        FixAddressSelectViewPayload(state = FixCalculationState.Idle, isEnabled = true, location = null)
    )

    /** Declared after payload: the initial state is built from it. */
    val viewState = createLiveDataWithDefaults(buildViewState())

    /**
     * Carries navigation commands only; error dialogs go through the base class commands.
     */
    val viewCommands = createSingleLiveEvent<FixAddressSelectViewCommand>()

    /**
     * At most one price request runs: each calculate cancels the previous job, so an answer for an
     * older point can't replace a newer state.
     */
    private var calculation: Job? = null

    private fun buildViewState(): FixAddressSelectViewState {
        val fixPayload = payload.value
        // Also reads selectPayload from the base class for the pin and the circles. A null source
        // reaches the mapper as an empty string, and null action buttons are dropped.
        return FixAddressSelectViewState(
            pinUiData = uiDataMapper.buildAddressPin(fixPayload, selectPayload),
            resultUiData = uiDataMapper.buildSearchResult(fixPayload),
            toolbarUiData = uiDataMapper.buildToolbar(fixPayload, params),
            items = uiDataMapper.buildUiData(fixPayload, params.source.orEmpty()),
            actions = uiDataMapper.buildActionButtons(fixPayload).filterNotNull(),
            circles = uiDataMapper.buildCircles(fixPayload, selectPayload),
        )
    }

    private fun updateViewState() {
        viewState.value = buildViewState()
    }

    private fun updatePayload(transform: (FixAddressSelectViewPayload) -> FixAddressSelectViewPayload) {
        // The read and the write share one lock, so two updates from different threads both apply,
        // each copying the latest value; the view state is rebuilt outside the lock.
        synchronized(payload) { payload.value = transform(payload.value) }
        updateViewState()
    }

    private fun calculate(location: LatLon) {
        calculation?.cancel()
        // Progress is shown before the request. Any failure goes to onCalculationError with the
        // same point, so its retry prices that point again.
        calculation = launchWithDefaults(viewModelScope, jobBody = {
            updatePayload { it.copy(state = FixCalculationState.Progress) }
            val info = withContext(dispatchers.defaultDispatcher) {
                // Priced with the car and tariff from the start params, on the default dispatcher
                // rather than the caller's.
                fixRepo.getInfo(FixInfoRequestData(params.carId, params.selectedTariffId, location))
            }
            updatePayload { it.copy(state = FixCalculationState.Done(info)) }
        }, onError = { error -> onCalculationError(error, location) })
    }

    /**
     * A point too close to the car only asks for another one; a price the server can't give
     * marks the pin and refreshes the car card's tariffs. Other failures offer a retry.
     */
    private fun onCalculationError(error: Throwable, location: LatLon) {
        Timber.d(error)
        val state = when (error) {
            is FixCoordinatesTooCloseException -> uiDataMapper.createError(error.message, important = false)
            is FixPriceCannotBeCalculatedException -> {
                // Only a SOFT update is requested, and listenTariffsUpdate does not answer it with
                // a new calculation; only HARD does.
                tariffsUpdateTrigger.update(CarTariffsUpdateMethod.SOFT)
                uiDataMapper.createError(error.message, important = true)
            }
            else -> {
                // The dialog uses sheet style; its action id goes to runActionId, whose block
                // prices the same point again.
                commands.tryEmit(
                    AddressSelectViewCommand.ShowError(
                        uiError = errorUiMapper.mapError(error = error, forStyle = DialogStyle.Sheet),
                        onActionClick = { actionId -> runActionId(actionId) { calculate(location) } }
                    )
                )
                // Unlike the two cases above, this error state carries no message.
                uiDataMapper.createError(important = true)
            }
        }
        // Every branch ends here, so the pin leaves Progress after each failure.
        updatePayload { it.copy(state = state) }
    }

    /**
     * Null in Idle, Progress or an error state, so callers act only on a finished price.
     */
    private fun doneInfo(): FixInfo? = (payload.value.state as? FixCalculationState.Done)?.info

    /**
     * The tariff comes from the priced info, not from the start params. The insurance ids come
     * from its current blocks, so they include the choices applied by listenInsuranceSelection.
     */
    private fun buildConfirmationParams(info: FixInfo) = BookingConfirmationStartParams(
        carId = params.carId,
        selectedTariff = info.tariffId,
        insuranceOptions = insuranceWorker.getSelectedIds(info.uiData.uiBlocks),
        extraJson = info.confirmation,
        source = BookingConfirmationSource.CarInfo(params.source),
    )

    private fun book() {
        // Tapping book before a price is Done does nothing.
        val info = doneInfo() ?: return
        viewCommands.value = FixAddressSelectViewCommand.OpenBookingConfirmation(buildConfirmationParams(info))
    }

    /**
     * An insurance choice made from the sheet updates the shown blocks and the params of an open
     * confirmation.
     */
    private fun listenInsuranceSelection() = insuranceSelectionObserver.observe()
        .onEach { selection ->
            val info = doneInfo() ?: return@onEach
            // Selections that arrive while no price is Done are dropped. Otherwise the changes are
            // applied to the current blocks and stored as a new Done state.
            val blocks = insuranceWorker.applySelectionChanges(info.uiData.uiBlocks, selection.selectionChanges)
            val updated = info.copy(uiData = info.uiData.copy(uiBlocks = blocks))
            updatePayload { it.copy(state = FixCalculationState.Done(updated)) }
            // Built from the updated info, so the published insurance ids match the stored blocks.
            confirmationParamsPublisher.publishParams(buildConfirmationParams(updated))
        }
        .catch { Timber.d(it) }
        .launchIn(viewModelScope)

    /**
     * A ReturnToMap request closes this screen; a failure in the flow is logged and ends this
     * listener.
     */
    private fun listenBookingProgress() = bookingProgressObserver.observe()
        .onEach { if (it is BookingProgress.NeedForAction.ReturnToMap) exit() }
        .catch { Timber.d(it) }
        .launchIn(viewModelScope)

    /** A hard tariffs update prices the current point again. */
    private fun listenTariffsUpdate() = tariffsUpdateObserver.observe()
        .onEach { method ->
            val location = payload.value.location
            // Repricing needs all three: a HARD update, a known point, and that point inside the
            // area. A SOFT update, no settled point yet, or an out-of-area point leaves the state
            // as it is.
            if (method == CarTariffsUpdateMethod.HARD && location != null && payload.value.isEnabled) {
                calculate(location)
            }
        }
        .catch { Timber.d(it) }
        .launchIn(viewModelScope)

    /**
     * Parking and paid zones are the zone types handed to the base class.
     */
    override fun getZoneTypes(): List<GeoZoneType> = listOf(GeoZoneType.Parking, GeoZoneType.Paid)

    /**
     * The three listeners start after the base init, each bound to viewModelScope.
     */
    override fun onInit() {
        super.onInit()
        listenInsuranceSelection()
        listenBookingProgress()
        listenTariffsUpdate()
    }

    override fun onMapMoveStarted() {
        super.onMapMoveStarted()
        // Any price in flight is dropped and the state reset, so book does nothing until the map
        // settles on a new point.
        calculation?.cancel()
        updatePayload { it.copy(state = FixCalculationState.Idle) }
    }

    override fun onTargetLocationChanged(location: LatLon) {
        super.onTargetLocationChanged(location)
        // The point is stored even outside the area, with isEnabled false, and no price is
        // requested for it; only a point inside the area is priced.
        restrictionValidator.startValidation(location) { isInArea ->
            updatePayload { it.copy(isEnabled = isInArea, location = location) }
            if (isInArea) calculate(location)
        }
    }

    override fun onItemClicked(data: ClickData) {
        // Every click goes to the common action processor first; only an Ok action with the book
        // id also books.
        actionProcessor.processClick(data)
        val action = data.payload as? UiBlockAction.Ok ?: return
        if (action.actionId == uiDataMapper.bookActionId) book()
    }
}
