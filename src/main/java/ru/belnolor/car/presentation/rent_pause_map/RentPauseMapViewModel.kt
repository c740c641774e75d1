/*
 * Drives a map screen for picking where to pause a rental, built on the base address-select view
 * model. When the map target settles at a high enough zoom, it asks the parking repo whether
 * parking is allowed there and stores the answer in a shared payload. Each payload change is
 * followed by updateViewState, which rebuilds map items, pin data and the address result from that
 * payload. Tapping the back-to-rent item navigates to the restrictions flow with the chosen
 * location. Restriction status updates toggle the loading flag, and a "backToRent" action or a
 * finished event exits the screen.
 */
package ru.belnolor.car.presentation.rent_pause_map

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.address.data.interactor.AddressRestrictionValidator
import ru.belnolor.address.domain.interactor.AddressSearchObserver
import ru.belnolor.address.presentation.select.BaseAddressSelectViewModel
import ru.belnolor.address.presentation.select.data.AddressSelectResultUiData
import ru.belnolor.car.data.repo.ParkingRequestRepo
import ru.belnolor.car.domain.interactor.rent_pause_map.RentPauseMapFinishedObserver
import ru.belnolor.car.navigation.rent_pause_map.RentPauseMapPath
import ru.belnolor.car.navigation.rent_pause_map.RentPauseMapStartParams
import ru.belnolor.car.presentation.choose_map.data.RentStopMapPinUIData
import ru.belnolor.car.presentation.rent_pause_map.mapper.RentPauseMapUiDataMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.geo_zones.domain.interactor.GeoZonesInteractor
import ru.belnolor.map_new.presentation.mapper.GeoZonesMapper
import ru.belnolor.restrictions.domain.entity.RestrictionsStatus
import ru.belnolor.restrictions.domain.interactor.RestrictionsActionObserver
import ru.belnolor.restrictions.domain.interactor.RestrictionsStateObserver
import ru.belnolor.restrictions.navigation.RestrictionsFlow
import ru.belnolor.restrictions.navigation.RestrictionsStartParams
import ru.belnolor.restrictions.navigation.RestrictionsType
import ru.belnolor.settings.domain.interactor.regions.RegionsInteractor
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

/**
 * The first eight constructor arguments only go to the base class; the rest are kept as fields for
 * this screen's own logic.
 */
class RentPauseMapViewModel(
    addressRestrictionValidator: AddressRestrictionValidator,
    userLocationInteractor: UserLocationInteractor,
    addressSearchObserver: AddressSearchObserver,
    permissionsChecker: PermissionsChecker,
    coroutineRunner: CoroutineRunner,
    geoZonesInteractor: GeoZonesInteractor,
    mapZonesMapper: GeoZonesMapper,
    regionsInteractor: RegionsInteractor,
    private val dispatchers: DispatchersProvider,
    private val startParams: RentPauseMapStartParams,
    private val uiDataMapper: RentPauseMapUiDataMapper,
    private val parkingRequestRepo: ParkingRequestRepo,
    private val coordinator: Coordinator<RentPauseMapPath>,
    private val restrictionsStateObserver: RestrictionsStateObserver,
    private val restrictionsActionObserver: RestrictionsActionObserver,
    private val rentPauseMapFinishedObserver: RentPauseMapFinishedObserver,
) : BaseAddressSelectViewModel(
    startParams = startParams,
    geoZonesInteractor = geoZonesInteractor,
    mapZonesMapper = mapZonesMapper,
    restrictionValidator = addressRestrictionValidator,
    addressSearchObserver = addressSearchObserver,
    userLocationInteractor = userLocationInteractor,
    dispatchers = dispatchers,
    permissionsChecker = permissionsChecker,
    regionsInteractor = regionsInteractor,
    coroutineRunner = coroutineRunner,
) {

    /**
     * Single source of screen state; every write copies the current value inside
     * synchronized(payload), so writes from listeners and request callbacks do not interleave
     * their read-copy-assign steps.
     */
    private val payload = createViewPayload(RentPauseMapViewPayload())

    /**
     * Built from payload, so payload must be declared above: property initializers run top to
     * bottom, and swapping them would read payload before it exists.
     */
    private val viewState = createLiveDataWithDefaults(
        RentPauseMapViewState(
            mapItems = buildMapItems(),
            pinUiData = buildPinUiData(),
            addressSelectResult = buildAddressSelectResult()
        )
    )

    /**
     * The latest parking request; replaced on each qualifying target change, and its isActive
     * feeds isFetching when restriction loading ends.
     */
    private var mapTargetJob: Job? = null

    private fun listenRestrictionsAction() {
        // Only the exact action string "backToRent" exits; other actions are ignored, and flow
        // errors are swallowed instead of failing the scope.
        restrictionsActionObserver
            .observe()
            .onEach { action ->
                if (action == "backToRent") {
                    coordinator.navigate(RentPauseMapPath.Exit)
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun listenRestrictionsStatus() {
        // After an upstream error, catch logs it and the flow completes, so later statuses are no
        // longer received.
        restrictionsStateObserver
            .observe()
            .onEach { state -> handleRestrictionsStatus(status = state.status) }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    private fun handleRestrictionsStatus(status: RestrictionsStatus) {
        // Only Loading sets the flag; Passed and every other status clear it alike.
        when (status) {
            is RestrictionsStatus.Loading -> setRestrictionLoading(isRestrictionLoading = true)
            is RestrictionsStatus.Passed -> setRestrictionLoading(isRestrictionLoading = false)
            else -> setRestrictionLoading(isRestrictionLoading = false)
        }
    }

    private fun setRestrictionLoading(isRestrictionLoading: Boolean) {
        synchronized(payload) {
            payload.value = payload.value.copy(
                isRestrictionLoading = isRestrictionLoading,
                isFetching = if (isRestrictionLoading) {
                    // While restriction loading starts, the fetching flag keeps whatever the
                    // parking request set.
                    payload.value.isFetching
                } else {
                    // When loading ends, fetching reflects only whether a parking request is still
                    // running; for example, Passed arriving mid-request leaves isFetching true.
                    mapTargetJob?.isActive == true
                }
            )
        }
        updateViewState()
    }

    private fun updateViewState() {
        // Rebuilds all three parts from the current payload; if the LiveData held null, the safe
        // call leaves it null.
        viewState.value = viewState.value?.withData(
            mapItems = buildMapItems(),
            pinUiData = buildPinUiData(),
            addressSelectResult = buildAddressSelectResult(),
        )
    }

    private fun startRestrictionsFlow() {
        // Both flags are raised before navigation so the screen shows loading while restrictions
        // run; handleRestrictionsStatus lowers them later.
        synchronized(payload) {
            payload.value = payload.value.copy(
                isFetching = true,
                isRestrictionLoading = true
            )
        }
        updateViewState()

        // Read after the lock is released; it is null unless a parking request has succeeded since
        // the last target change, and it is passed on unchanged.
        val location = payload.value.location
        coordinator.navigate(
            RentPauseMapPath.Restrictions(
                RestrictionsStartParams(
                    flow = RestrictionsFlow.Load(
                        type = RestrictionsType.ParkWithCoordinates(location)
                    )
                )
            )
        )
    }

    /**
     * Items are enabled only when isLocationSelectable holds.
     */
    private fun buildMapItems() = uiDataMapper.toMapItems(
        items = payload.value.items,
        areItemsEnabled = isLocationSelectable()
    )

    private fun buildPinUiData(): RentStopMapPinUIData {
        return uiDataMapper.toPinUiData(payload.value)
    }

    private fun buildAddressSelectResult(): AddressSelectResultUiData {
        return uiDataMapper.toAddressSelectResult(payload.value)
    }

    /**
     * Right after a target change at zoom 12.2 or more, location is null, so this stays false
     * until the parking request returns coordinates.
     */
    private fun isLocationSelectable(): Boolean = with(payload.value) {
        location != null && !isRestricted && !isProcessing
    }

    override fun onInit() {
        super.onInit()
        listenRestrictionsStatus()
        listenRestrictionsAction()
        listenRentPauseMapFinished()
    }

    override fun getZoneTypes(): List<GeoZoneType> {
        // Adds paid zones on top of the zone types the base screen shows.
        return super.getZoneTypes() + GeoZoneType.Paid
    }

    override fun onItemClicked(data: ClickData) {
        // Only the back-to-rent id is handled; clicks on any other id do nothing.
        when (data.id) {
            uiDataMapper.backToRentId() -> startRestrictionsFlow()
        }
    }

    override fun onMapTargetChanged(location: LatLon, zoom: Float, containsLocation: Boolean) {
        // The threshold is inclusive: zoom 12.2 triggers a request, while zoom 12.0 does not.
        val isZoneRequestRequired = zoom >= MIN_RESTRICTED_MAP_ZOOM
        // A previous request is cancelled only while the payload still marks it as fetching.
        if (payload.value.isFetching) {
            mapTargetJob?.cancel()
        }
        // The base handling runs before the selection below is reset.
        super.onMapTargetChanged(location, zoom, containsLocation)
        synchronized(payload) {
            // Clears the previous selection; isRestricted mirrors isZoneRequestRequired, keeping
            // items disabled until a response arrives.
            payload.value = payload.value.copy(
                isFetching = isZoneRequestRequired,
                isRestricted = isZoneRequestRequired,
                isAvailable = false,
                location = null,
                isLocationError = false,
                isLocationErrorMessage = null,
                address = null,
            )
        }
        updateViewState()
        // Below the zoom threshold, no request runs and location stays null, so nothing is
        // selectable.
        if (!isZoneRequestRequired) return
        mapTargetJob = launchWithDefaults(
            viewModelScope,
            {
                // The network call runs on the default dispatcher with the fixed request type
                // "park"; state updates resume in viewModelScope.
                val requestedParking = withContext(dispatchers.defaultDispatcher) {
                    parkingRequestRepo.requestParking(location, "park")
                }

                synchronized(payload) {
                    // The stored location comes from the response, so it can differ from the map
                    // target that was requested.
                    payload.value = payload.value.copy(
                        isFetching = false,
                        isRestricted = false,
                        isAvailable = requestedParking.isParkingAvailable,
                        location = requestedParking.coordinates,
                        address = requestedParking.address.formatted,
                    )
                }
                updateViewState()
            },
            {
                Timber.d(it)
                // On failure, isRestricted keeps the value set at the target change, and the error
                // message is exposed for display.
                synchronized(payload) {
                    payload.value = payload.value.copy(
                        isFetching = false,
                        isAvailable = false,
                        location = null,
                        isLocationError = true,
                        isLocationErrorMessage = it.message,
                        address = null,
                    )
                }
                updateViewState()
            }
        )
    }

    /**
     * Listens to [RentPauseMapFinishedObserver] and navigates to [RentPauseMapPath.Exit]
     * once the rent pause map flow is finished.
     */
    private fun listenRentPauseMapFinished() {
        // Every emission exits, whatever its value; flow errors are swallowed.
        rentPauseMapFinishedObserver
            .observe()
            .onEach {
                coordinator.navigate(RentPauseMapPath.Exit)
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Leaves the screen through the coordinator, the same path the action and finished listeners
     * use.
     */
    override fun exit(): Unit = coordinator.navigate(RentPauseMapPath.Exit)

    /**
     * Hands out the mutable LiveData itself, not a read-only view.
     */
    fun getViewState(): MutableLiveData<RentPauseMapViewState> = viewState

    private companion object {
        /**
         * Minimum map zoom at which parking availability is requested.
         */
        const val MIN_RESTRICTED_MAP_ZOOM = 12.2f
    }
}
