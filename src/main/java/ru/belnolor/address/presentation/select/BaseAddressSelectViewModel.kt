/*
 * Drives an address-picking map screen. On init it loads geo zones and applies the start
 * parameters. After that it turns map callbacks, address search results and location-button clicks
 * into one-shot commands on a shared flow for the view. A private payload holds the map state, the
 * pending idle timer and the loaded zones, and the visibility flags in the view state are derived
 * from it. Map movement runs in a fixed order: onMapMoveStarted marks the map Moving, then each
 * onMapTargetChanged restarts a 500 ms timer, and once that timer survives it marks the map Ready
 * and calls the onTargetLocationChanged hook.
 */
package ru.belnolor.address.presentation.select

import android.Manifest.permission.ACCESS_FINE_LOCATION
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.address.data.interactor.AddressRestrictionValidator
import ru.belnolor.address.domain.entity.AddressSearchResult
import ru.belnolor.address.domain.interactor.AddressSearchObserver
import ru.belnolor.address.navigation.AddressSelectStartParams
import ru.belnolor.address.presentation.select.AddressSelectViewCommand.Exit
import ru.belnolor.address.presentation.select.AddressSelectViewCommand.MoveToLocation
import ru.belnolor.address.presentation.select.AddressSelectViewCommand.OpenSearch
import ru.belnolor.address.presentation.select.AddressSelectViewCommand.RequestLocationPermission
import ru.belnolor.address.presentation.select.AddressSelectViewCommand.ShowGeoPermissionsDeniedAlert
import ru.belnolor.address.presentation.select.AddressSelectViewCommand.ShowZones
import ru.belnolor.address.presentation.select.AddressSelectViewCommand.ToggleLocation
import ru.belnolor.address.presentation.select.data.AddressSelectMapState
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.geo_zones.domain.interactor.GeoZonesInteractor
import ru.belnolor.map_new.presentation.mapper.GeoZonesMapper
import ru.belnolor.settings.domain.interactor.regions.RegionsInteractor
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.data.permission.PermissionStatus
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber
import kotlin.time.Duration.Companion.milliseconds

abstract class BaseAddressSelectViewModel(
    private val startParams: AddressSelectStartParams,
    private val geoZonesInteractor: GeoZonesInteractor,
    private val mapZonesMapper: GeoZonesMapper,
    private val restrictionValidator: AddressRestrictionValidator,
    private val addressSearchObserver: AddressSearchObserver,
    private val userLocationInteractor: UserLocationInteractor,
    private val dispatchers: DispatchersProvider,
    private val permissionsChecker: PermissionsChecker,
    private val regionsInteractor: RegionsInteractor,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts Ready, with no timer and no zones. Writes come from both callbacks and coroutines, so
     * each one replaces the whole value inside synchronized(payload).
     */
    private val payload = createViewPayload(
        AddressSelectViewPayload(
            mapState = AddressSelectMapState.Ready,
            mapIdleDelayer = null,
            zones = emptyMap(),
            projectionContainsUserLocation = true
        )
    )
    /**
     * Starts hidden. Within this class only updateViewState changes it, so the content stays
     * hidden until the map first moves and then settles.
     */
    val selectViewState = createLiveDataWithDefaults(
        AddressSelectViewState(
            contentVisible = false,
            locationActionVisible = false
        )
    )
    val commands = createSharedFlow<AddressSelectViewCommand>()
    /**
     * Holds the current search subscription, so that each resume can cancel it before starting a
     * new one and only one listener is ever active.
     */
    private var addressSearchJob: Job? = null

    /** The map state and loaded zones, for subclasses that draw from them. */
    protected val selectPayload: AddressSelectViewPayload get() = payload.value

    /**
     * The Region case emits no move. ToggleLocation is emitted after the position for every kind
     * of start position.
     */
    private fun applyStartParams() {
        when (val position = startParams.initialMapPosition) {
            is AddressSelectStartParams.MapPosition.User -> {
                moveToUserLocation()
            }
            // The map widget itself opens on the current region.
            is AddressSelectStartParams.MapPosition.Region -> Unit
            is AddressSelectStartParams.MapPosition.Location -> {
                commands.tryEmit(MoveToLocation(position.location.toDGisCoordinates()))
            }
        }
        commands.tryEmit(ToggleLocation(allow = startParams.allowUserLocation))
    }

    /**
     * Returns null when there is no current region, which makes moveToUserLocation emit nothing.
     */
    private suspend fun loadCurrentRegionLocation(): LatLon? =
        regionsInteractor.getCurrentRegion()?.run { LatLon(lat, lon) }

    private fun hasLocationPermission() =
        permissionsChecker.hasAllPermissions(ACCESS_FINE_LOCATION)

    /**
     * Only Address results move the map. Calling onMapMoveStarted first marks the map Moving and
     * cancels any pending idle timer, so the search-driven camera move settles the same way a drag
     * does. An error is logged and ends the subscription.
     */
    private fun listenAddressSearch() = addressSearchObserver.observe()
        .onEach { result ->
            if (result.hasValue() && result.value is AddressSearchResult.Address) {
                onMapMoveStarted()
                commands.tryEmit(MoveToLocation(result.value.latLon.toDGisCoordinates()))
            }
        }
        .catch { Timber.d(it) }
        .launchIn(viewModelScope)

    /**
     * Parking zones go to the restriction validator, or an empty list when Parking is absent or
     * null. On any failure the validator is also given an empty list, so it never keeps zones from
     * an earlier load.
     */
    private fun loadZones() = viewModelScope.launchWithDefaults(
        {
            val zonesMap = withContext(dispatchers.defaultDispatcher) {
                getZoneTypes().associateWith { geoZonesInteractor.loadZones(it, true) }
            }
            restrictionValidator.setGeoZones(zonesMap[GeoZoneType.Parking]?.data ?: emptyList())
            synchronized(payload) { payload.value = payload.value.copy(zones = zonesMap) }
            // filterNotNull drops zone types whose load returned null, so the map shows only the
            // zones that loaded.
            commands.tryEmit(ShowZones(zonesMap.values.filterNotNull().map { mapZonesMapper.mapGeoZone(it) }))
        },
        {
            Timber.d(it)
            restrictionValidator.setGeoZones(emptyList())
        }
    )

    /**
     * A cached user location wins and uses zoom 17. Without one, the current region's point is
     * used with zoom 10.1. If neither exists, no move is emitted.
     */
    private fun moveToUserLocation() = viewModelScope.runCoroutine {
        val location = userLocationInteractor.cachedLocation?.latLon
        val result = withContext(dispatchers.defaultDispatcher) {
            location ?: loadCurrentRegionLocation()
        } ?: return@runCoroutine
        val zoom = if (location != null) LAST_LOCATION_ZOOM else CHOOSED_CITY_ZOOM
        commands.tryEmit(MoveToLocation(result.toDGisCoordinates(), zoom))
    }

    /**
     * While the map is Moving, both flags are false. When it is Ready and allowUserLocation is
     * false, the content shows but the location action stays hidden.
     */
    private fun updateViewState() {
        val isMapReady = payload.value.mapState == AddressSelectMapState.Ready
        val locationAllowed = startParams.allowUserLocation
        selectViewState.value = selectViewState.value?.copy(
            contentVisible = isMapReady,
            locationActionVisible = locationAllowed && isMapReady
        )
    }

    open fun onTargetLocationChanged(location: LatLon) = Unit

    protected open fun getZoneTypes(): List<GeoZoneType> = listOf(GeoZoneType.Parking)

    open fun onItemClicked(data: ClickData) = Unit

    open fun exit() {
        commands.tryEmit(Exit)
    }

    /**
     * With the permission, a fresh location is fetched, and nothing is emitted if it comes back
     * null. Without it, a permission request is emitted, and its outcome arrives in
     * onPermissionResult.
     */
    fun onLocationActionClicked() {
        when {
            hasLocationPermission() -> {
                viewModelScope.runCoroutine {
                    userLocationInteractor.getLocation()?.toDGisCoordinates()?.let {
                        commands.tryEmit(MoveToLocation(it))
                    }
                }
            }
            else -> commands.tryEmit(RequestLocationPermission)
        }
    }

    /**
     * Cancelling the idle timer stops a settle that is about to happen from flipping the state
     * back to Ready during a new move.
     */
    open fun onMapMoveStarted() {
        payload.value.mapIdleDelayer?.cancel()
        synchronized(payload) {
            payload.value = payload.value.copy(mapState = AddressSelectMapState.Moving)
        }
        updateViewState()
    }

    open fun onMapTargetChanged(
        location: LatLon,
        geoProjection: Float,
        isLocationAvailable: Boolean
    ) {
        // Each call cancels the previous timer and starts a new one. For example, with target
        // changes at 0 ms and 300 ms, the first timer is cancelled and Ready arrives once, at 800
        // ms, carrying the 300 ms location.
        synchronized(payload) {
            payload.value.mapIdleDelayer?.cancel()
            payload.value = payload.value.copy(
                mapIdleDelayer = viewModelScope.launchWithDefaults(
                    {
                        delay(MAGIC_DELAY.milliseconds)
                        synchronized(payload) {
                            payload.value = payload.value.copy(mapState = AddressSelectMapState.Ready)
                        }
                        updateViewState()
                        onTargetLocationChanged(location)
                    },
                    { Timber.d(it) }
                ),
                projectionContainsUserLocation = isLocationAvailable
            )
        }
    }

    /**
     * A grant emits nothing and does not repeat the location move, so the user taps the action
     * again.
     */
    fun onPermissionResult(result: PermissionData) {
        if (result.status is PermissionStatus.Denied ||
            result.status is PermissionStatus.DeniedForever
        ) {
            commands.tryEmit(ShowGeoPermissionsDeniedAlert)
        }
    }

    fun openSearch() {
        commands.tryEmit(OpenSearch(startParams.innerSearchParams))
    }

    override fun onInit() {
        super.onInit()
        loadZones()
        applyStartParams()
    }

    /**
     * The subscription restarts on every resume, and the old job is cancelled first.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        addressSearchJob?.cancel()
        addressSearchJob = listenAddressSearch()
    }

    /**
     * Clears the zones set in the shared validator and stops a pending idle timer so it cannot
     * fire after clearing.
     */
    override fun onCleared() {
        super.onCleared()
        restrictionValidator.reset()
        payload.value.mapIdleDelayer?.cancel()
    }

    private companion object {
        private const val LAST_LOCATION_ZOOM = 17F
        private const val CHOOSED_CITY_ZOOM = 10.1F
        /**
         * The number of quiet milliseconds after the last target change before the map counts as
         * Ready.
         */
        private const val MAGIC_DELAY = 500L
    }
}
