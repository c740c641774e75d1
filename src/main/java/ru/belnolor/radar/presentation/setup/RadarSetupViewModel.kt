/*
 * Drives the radar setup screen: it loads search settings, tracks the shared map camera, and gates
 * starting the radar behind validation dialogs. Settings, camera, parking zone and progress flags
 * live in a single payload, which every handler replaces through copy() inside
 * synchronized(payload). After each change, updateState() rebuilds the observable view state from
 * that payload. Map changes go out as CarsMapAction values, and one-off UI work such as dialogs,
 * errors and permission requests goes through commandEvent. Settings are only read once the first
 * non-null camera arrives, because moving the map to them needs a camera position.
 */
package ru.belnolor.radar.presentation.setup

import android.Manifest.permission.POST_NOTIFICATIONS
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ru.belnolor.analytics.Analytics
import ru.belnolor.cars.domain.entity.CarsMapAction
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher
import ru.belnolor.cars.domain.interactor.CarsMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarsMapLocationStateObserver
import ru.belnolor.common.domain.entity.LocationActionState
import ru.belnolor.components.data.doIfRetry
import ru.belnolor.components.data.runActionId
import ru.belnolor.components.presentation.mapper.CommonDialogsUiMapper
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.geo_zones.isInGeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.geo_zones.domain.interactor.GeoZonesInteractor
import ru.belnolor.radar.data.interactor.RadarSetupValidator
import ru.belnolor.radar.data.mapper.RadarSetupMapper
import ru.belnolor.radar.domain.analytics.RadarEvents
import ru.belnolor.radar.domain.entity.RadarAutoBookingAllowedStatus
import ru.belnolor.radar.domain.entity.RadarStartAllowingStatus
import ru.belnolor.radar.domain.entity.RadarStartException
import ru.belnolor.radar.domain.entity.RadarTimeZoneStatus
import ru.belnolor.radar.domain.interactor.RadarDurationChangeObserver
import ru.belnolor.radar.domain.interactor.RadarInteractor
import ru.belnolor.radar.domain.interactor.RadarSetupInteractor
import ru.belnolor.radar.domain.interactor.RadarStartDateChangeObserver
import ru.belnolor.radar.navigation.RadarPath
import ru.belnolor.radar.presentation.setup.mapper.RadarSetupDialogMapper
import ru.belnolor.radar.presentation.setup.mapper.RadarSetupParamsUiDataMapper
import ru.belnolor.radar.presentation.setup.mapper.RadarSetupPinColorMapper
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.data.permission.PermissionStatus
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.data.Option
import ru.belnolor.util.data.squareAround
import ru.belnolor.util.data.vincentyDistance
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.scale
import timber.log.Timber

internal class RadarSetupViewModel(
    private val interactor: RadarSetupInteractor,
    private val paramsUiDataMapper: RadarSetupParamsUiDataMapper,
    private val pinColorMapper: RadarSetupPinColorMapper,
    private val dialogMapper: RadarSetupDialogMapper,
    private val validator: RadarSetupValidator,
    private val geoZonesInteractor: GeoZonesInteractor,
    private val errorMapper: ErrorUiMapper,
    private val coordinator: Coordinator<RadarPath>,
    private val radarInteractor: RadarInteractor,
    private val analytics: Analytics,
    private val radarEvents: RadarEvents,
    private val startDateChangeObserver: RadarStartDateChangeObserver,
    private val durationChangeObserver: RadarDurationChangeObserver,
    private val setupMapper: RadarSetupMapper,
    private val userLocationInteractor: UserLocationInteractor,
    private val commonDialogsUiMapper: CommonDialogsUiMapper,
    private val cameraObserver: CarsMapCameraObserver,
    private val locationStateObserver: CarsMapLocationStateObserver,
    private val actionsPublisher: CarsMapActionsPublisher,
    private val permissionsChecker: PermissionsChecker,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * Placeholder state shown before any settings or camera exist: empty params, zero radius and
     * the pin colour for true. Apart from locationActionState, updateState() overwrites every
     * field from the payload.
     */
    val stateLiveData = createLiveDataWithDefaults(
        RadarSetupViewState(
            paramsUiData = paramsUiDataMapper.createParamsUiData(null, false),
            radius = 0f,
            pinColor = pinColorMapper.pinColorFor(true),
            loading = false,
            locationActionState = locationStateObserver.get(),
        )
    )

    /**
     * Carries one-shot commands for the view: dialogs, errors and permission requests.
     */
    val commandEvent = createSingleLiveEvent<RadarSetupViewCommand>()

    /**
     * Internal screen model that never reaches the view directly. radius is in meters and mapScale
     * is screen pixels per meter, so their product is the pixel radius drawn. inGeoZone starts
     * true, so start validation treats the pin as inside the zone until a zone and a camera have
     * both been seen.
     */
    private val payload = createViewPayload(
        RadarSetupViewPayload(
            settings = null,
            camera = null,
            mapScale = 0f,
            radius = 0.0,
            zone = null,
            inGeoZone = true,
            holdMoneyConfirmed = false,
            startProgress = false,
            bookingProgress = false,
            rootViewHeight = 0,
            target = null,
        )
    )

    override fun onInit() {
        super.onInit()
        listenStartDateChange()
        listenDurationChange()
        listenMapCamera()
        listenMapLocationAction()
        analytics.logEvent(radarEvents.radarEvent())
        checkTimeZone()
        loadParkingZone()
        listenStartDateChange()
        listenDurationChange()
        // POIs stay hidden while this screen is open; restoreMap() turns them back on.
        actionsPublisher.publish(CarsMapAction.SetPoiEnabled(false))
    }

    fun onSettingsRefresh() {
        applySettings()
    }

    fun onStartClicked() {
        checkStartAllowed()
    }

    fun onAutoBookingClicked() {
        // Toggles the current flag. When settings are still null, orFalse() gives false, so the
        // request is to enable.
        val wantToEnable = payload.value.settings?.autoBooking.orFalse().not()

        viewModelScope.launchWithDefaults(
            block = {
                synchronized(payload) { payload.value = payload.value.copy(bookingProgress = true) }
                updateState()
                val status = validator.validateAutoBooking(wantToEnable)
                handleAutoBookingStatus(status, wantToEnable)
            },
            onError = {
                commandEvent.value =
                    RadarSetupViewCommand.ShowError(errorMapper.mapError(it, isRetryable = true)) {
                        // A retry reruns the whole click, so wantToEnable is computed again from
                        // whatever settings exist at that moment.
                        doIfRetry(it) { onAutoBookingClicked() }
                    }
            },
            onFinally = { clearBookingProgress() }
        )
    }

    /**
     * Zoom and camera both depend on the visible area. The sheet height becomes the map's bottom
     * padding, and the root height feeds the pixels-per-meter calculation in updateZoom().
     */
    fun onViewHeightChanged(sheetViewHeight: Int, rootViewHeight: Int) {
        actionsPublisher.publish(CarsMapAction.SetMapPadding(bottomPadding = sheetViewHeight))

        synchronized(payload) {
            payload.value = payload.value.copy(rootViewHeight = rootViewHeight, camera = cameraObserver.get())
        }
        recenterCamera()
        updateZoom()
    }

    fun openDuration() {
        coordinator.navigate(RadarPath.Duration)
    }

    fun openStart() {
        coordinator.navigate(RadarPath.Start)
    }

    /**
     * Undoes the map changes made by this screen: it re-enables POIs hidden in onInit and clears
     * the sheet padding.
     */
    fun restoreMap() {
        actionsPublisher.publish(CarsMapAction.SetPoiEnabled(true))
        actionsPublisher.publish(CarsMapAction.SetMapPadding(bottomPadding = 0))
    }

    /**
     * Keeps radius derived from walkTime the same way applySettings() does. If settings are still
     * null, only the radius changes, and the map is then reframed to the new radius.
     */
    fun setDuration(time: Int) {
        synchronized(payload) {
            payload.value = payload.value.copy(
                settings = payload.value.settings?.copy(walkTime = time),
                radius = time.scale().toDouble()
            )
        }

        updateState()
        moveMapToCamera()
    }

    fun onDeliSearchClicked() {
        // The location button is hidden before leaving. listenMapLocationAction() restores it from
        // the observer on its next emission.
        stateLiveData.value = stateLiveData.value?.copy(locationActionState = LocationActionState.Gone)
        coordinator.navigate(RadarPath.DeliSearch)
    }

    fun moveToUserLocation() {
        // Without a cached location, nothing happens. Otherwise the map is framed on a square
        // around the user sized by the current radius.
        val latLon = userLocationInteractor.cachedLocation?.latLon
        if (latLon != null)
            moveMapToBounds(squareAround(latLon, payload.value.radius))
    }

    fun onPermissionResult(data: PermissionData) {
        if (data.permission == POST_NOTIFICATIONS) {
            // Only a granted notification permission re-runs the start check. Denials and other
            // permissions are ignored.
            if (data.status == PermissionStatus.Allowed) retryStartCheck()
        }
    }

    private fun applySettings() {
        // Reads settings synchronously. Callers are the first non-null camera emission and the
        // explicit refresh, and each call overwrites any settings edits held in the payload.
        val settings = interactor.getSettings()
        synchronized(payload) {
            payload.value = payload.value.copy(settings = settings, radius = settings.walkTime.scale().toDouble())
        }

        updateState()
        moveMapToCamera()
    }

    private fun moveMapToBounds(bounds: List<LatLon>) {
        actionsPublisher.publish(CarsMapAction.SetMapPosition(bounds, true, 0.0, Spaces.space32))
    }

    private fun clearBookingProgress() {
        synchronized(payload) { payload.value = payload.value.copy(bookingProgress = false) }
        updateState()
    }

    /**
     * The positive action is optional. Dialogs built without one, such as time zone or start
     * errors, do nothing extra on click.
     */
    private fun showDialog(uiData: List<UiData>, onPositiveActionClick: (() -> Unit)? = null) {
        commandEvent.value =
            RadarSetupViewCommand.ShowDialog(uiData) { onDialogClick(onPositiveActionClick, it) }
    }

    private fun onDialogClick(onPositiveActionClick: (() -> Unit)?, clickData: ClickData) {
        // The clicked item's id and the positive action are both handed to runActionId.
        runActionId(clickData.id) { invokeAction(onPositiveActionClick) }
    }

    private fun invokeAction(action: (() -> Unit)?) {
        action?.invoke()
    }

    private fun startRadar() {
        // Without loaded settings there is nothing to start, so the click is dropped silently.
        val settings = payload.value.settings ?: return
        val target = payload.value.target
        // The start request carries the pin target captured from the camera, not whatever target
        // the stored settings held.
        val modifiedSettings = settings.copy(target = target)
        analytics.logEvent(radarEvents.radarSettingsEvent(modifiedSettings))
        // startProgress set in this block also makes checkStartAllowed() ignore further clicks
        // until onFinally clears it.
        viewModelScope.launchWithDefaults(
            block = {
                synchronized(payload) { payload.value = payload.value.copy(startProgress = true) }
                updateState()

                withContext(dispatchersProvider.defaultDispatcher) {
                    // Navigation to Search happens only after start returns, so any exception
                    // skips it and lands in onError.
                    radarInteractor.start(modifiedSettings)
                }

                coordinator.navigate(RadarPath.Search)
            },
            onError = {
                if (it is RadarStartException) {
                    // Domain start failures become a dialog with no positive action. Any other
                    // error becomes a retryable error whose retry calls startRadar again, skipping
                    // the validation in checkStartAllowed().
                    showDialog(dialogMapper.startErrorDialogItems(it))
                } else {
                    commandEvent.value =
                        RadarSetupViewCommand.ShowError(errorMapper.mapError(it, isRetryable = true)) {
                            doIfRetry(it) {
                                startRadar()
                            }
                        }
                }
            },
            onFinally = {
                clearStartProgress()
            }
        )
    }

    /**
     * Resets the pin colour from its in-progress variant, on success and failure alike.
     */
    private fun clearStartProgress() {
        synchronized(payload) { payload.value = payload.value.copy(startProgress = false) }
        updateState()
    }

    /**
     * If stateLiveData has no value, nothing is emitted. Example: a radius of 500 m on a map scale
     * of 0.5 px per meter gives a drawn radius of 250 px. loading reflects only bookingProgress,
     * while start progress shows only through pinColor.
     */
    private fun updateState() {
        stateLiveData.value = stateLiveData.value?.let {
            it.copy(
                paramsUiData = paramsUiDataMapper.createParamsUiData(
                    payload.value.settings, payload.value.holdMoneyConfirmed
                ),
                radius = payload.value.radius.toFloat() * payload.value.mapScale,
                pinColor = pinColorMapper.pinColorFor(payload.value.startProgress),
                loading = payload.value.bookingProgress,
            )
        }
    }

    /**
     * Only Allowed changes anything. It persists the flag through the interactor and mirrors it
     * into the payload. The other two statuses show a dialog whose positive action navigates to
     * rent history or card adding, leaving autoBooking unchanged.
     */
    private fun handleAutoBookingStatus(status: RadarAutoBookingAllowedStatus, newAutoBook: Boolean) {
        when(status) {
            is RadarAutoBookingAllowedStatus.Allowed -> {
                interactor.setAutoBook(newAutoBook)
                synchronized(payload) {
                    payload.value = payload.value.copy(
                        settings = payload.value.settings?.copy(autoBooking = newAutoBook)
                    )
                }
                updateState()
            }
            is RadarAutoBookingAllowedStatus.NeedForPayInvoice ->
                showDialog(dialogMapper.settingsDialogItems()) {
                    openRentsHistory()
                }
            is RadarAutoBookingAllowedStatus.NeedForBankCard ->
                showDialog(dialogMapper.radarDialogItems()) {
                    openCardAdd()
                }
        }
    }

    private fun openCardAdd() {
        coordinator.navigate(RadarPath.CardAdd)
    }

    private fun openRentsHistory() {
        coordinator.navigate(RadarPath.RentsHistory)
    }

    /**
     * The startProgress guard stops a second start while one is running. Each dialog path can loop
     * back here: confirming the hold sets holdMoneyConfirmed and re-validates, and a granted
     * notification permission calls retryStartCheck().
     */
    private fun checkStartAllowed() {
        val isAutoBooking = payload.value.settings?.autoBooking.orFalse()
        val startProgress = payload.value.startProgress
        if (startProgress) return
        val inGeoZone = payload.value.inGeoZone
        val status = validator.validateStart(isAutoBooking, inGeoZone, payload.value.holdMoneyConfirmed)
        when (status) {
            is RadarStartAllowingStatus.NeedForValidZone -> showDialog(
                dialogMapper.successDialogItems()
            )
            is RadarStartAllowingStatus.NeedForHoldMoney -> showDialog(
                dialogMapper.holdDialogItems(status.holdValue)
            ) {
                onHoldMoneyConfirmed()
            }
            is RadarStartAllowingStatus.NeedForNotifications -> {
                // This flag is true when notifications are supported and the checker reports no
                // rationale. In that case a click requests the permission directly. Otherwise it
                // opens the app settings.
                val shouldShowRationale = permissionsChecker.isNotificationSupported(POST_NOTIFICATIONS) &&
                        !permissionsChecker.shouldShowRationale(POST_NOTIFICATIONS)

                val dialogData = commonDialogsUiMapper.buildDialog(shouldShowRationale)
                commandEvent.value =
                    RadarSetupViewCommand.ShowTitledDialog(dialogData) { onNotificationDialogClick(shouldShowRationale, it) }
            }
            is RadarStartAllowingStatus.Allowed -> startRadar()
        }
    }

    private fun onNotificationDialogClick(
        shouldShowRationale: Boolean,
        clickData: ClickData
    ) {
        runActionId(clickData.id) {
            handleNotificationAction(shouldShowRationale)
        }
    }

    private fun handleNotificationAction(shouldShowRationale: Boolean) {
        if (shouldShowRationale) {
            commandEvent.value = RadarSetupViewCommand.RequestPermission(POST_NOTIFICATIONS)
        } else {
            coordinator.navigate(RadarPath.AppSettings)
        }
    }

    private fun retryStartCheck() {
        checkStartAllowed()
    }

    /**
     * Confirmation is kept in the payload, so validateStart sees it on this re-check and on every
     * later one.
     */
    private fun onHoldMoneyConfirmed() {
        synchronized(payload) { payload.value = payload.value.copy(holdMoneyConfirmed = true) }
        checkStartAllowed()
    }

    /**
     * Runs once at init and only warns. It does not block starting.
     */
    private fun checkTimeZone() {
        if (validator.validateTimeZone() is RadarTimeZoneStatus.DifferentFromUser)
            showDialog(dialogMapper.errorDialogItems())
    }

    private fun fitZone() {
        // Needs both a camera and a loaded zone. Until the zone loads, inGeoZone keeps its
        // previous value, which starts as true.
        val camera = payload.value.camera ?: return
        val data = payload.value.zone?.data ?: return

        synchronized(payload) {
            payload.value = payload.value.copy(
                target = camera.position,
                inGeoZone = camera.position.isInGeoZone(payload.value.radius, data),
            )
        }
        updateState()
    }

    private fun recenterCamera() {
        // The radar target follows the camera centre on every area change.
        val camera = payload.value.camera ?: return
        synchronized(payload) { payload.value = payload.value.copy(target = camera.position) }
        updateState()
    }

    private fun updateZoom() {
        val camera = payload.value.camera ?: return
        // Only the padding-free part of the root view shows map, so the result is pixels per
        // meter. Example: 1000 px over a 2000 m visible height gives a scale of 0.5. Before
        // onViewHeightChanged, rootViewHeight is 0.
        val screenHeight = payload.value.rootViewHeight - camera.paddingVertical
        val visibleRegion = camera.visibleArea
        // Vertical extent of the visible region, measured along a single meridian
        val mapHeightInMeters = vincentyDistance(
            visibleRegion.northeast.lat,
            visibleRegion.northeast.lon,
            visibleRegion.southwest.lat,
            visibleRegion.northeast.lon
        )

        synchronized(payload) { payload.value = payload.value.copy(mapScale = screenHeight / mapHeightInMeters) }
        updateState()
    }

    private fun listenDurationChange() {
        // Search duration edits made on another screen arrive here. They are dropped while
        // settings are still null.
        durationChangeObserver.durationChanges()
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach { newDuration ->
                synchronized(payload) {
                    payload.value = payload.value.copy(
                        settings = payload.value.settings?.copy(searchDuration = newDuration)
                    )
                }
                updateState()
            }
            .catch { Timber.e(it) }
            .launchIn(viewModelScope)
    }

    private fun listenMapCamera() {
        // Each camera emission re-checks the zone. Settings are applied only on the first non-null
        // camera while settings are still null, so later camera moves do not reload them.
        cameraObserver.observeCamera()
            .map(::Option)
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach { camera ->
                synchronized(payload) { payload.value = payload.value.copy(camera = camera.value) }
                fitZone()
                if (camera.value == null ||
                    payload.value.settings != null
                ) return@onEach
                applySettings()
                stateLiveData.value = stateLiveData.value?.copy(locationActionState = locationStateObserver.get())
            }
            .catch { Timber.e(it) }
            .launchIn(viewModelScope)

        // Area emissions always recenter the target. The scale is recomputed only when the zoom
        // actually changes, because panning keeps the pixels-per-meter ratio.
        cameraObserver.observeArea()
            .map(::Option)
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach { cameraOption ->
                val prevZoom = payload.value.camera?.zoom
                synchronized(payload) { payload.value = payload.value.copy(camera = cameraOption.value) }
                recenterCamera()
                if (prevZoom != cameraOption.value?.zoom) {
                    updateZoom()
                }
            }
            .catch { Timber.e(it) }
            .launchIn(viewModelScope)
    }

    private fun listenMapLocationAction() {
        // Each emission re-reads the current state from the observer rather than using the emitted
        // value.
        locationStateObserver.observe()
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach {
                stateLiveData.value = stateLiveData.value?.copy(locationActionState = locationStateObserver.get())
            }
            .catch { Timber.e(it) }
            .launchIn(viewModelScope)
    }

    private fun listenStartDateChange() {
        // Start-date edits are mapped into the settings' searchStart field, and are lost if
        // settings have not loaded yet.
        startDateChangeObserver.changes()
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach { date ->
                synchronized(payload) {
                    payload.value = payload.value.copy(
                        settings = payload.value.settings?.copy(searchStart = setupMapper.mapSearchStart(date))
                    )
                }
                updateState()
            }
            .catch { Timber.e(it) }
            .launchIn(viewModelScope)
    }

    private fun loadParkingZone() {
        // Always fetches fresh zones (allowCache = false). The zone is only stored here, and
        // inGeoZone is next evaluated on the following camera emission. Failures are only logged,
        // which leaves inGeoZone at its last value.
        viewModelScope.launchWithDefaults(
            block = {
                val zone = withContext(dispatchersProvider.defaultDispatcher) {
                    geoZonesInteractor.loadZones(
                        type = GeoZoneType.Parking,
                        allowCache = false
                    )
                }

                synchronized(payload) { payload.value = payload.value.copy(zone = zone) }
            },
            onError = { Timber.e(it) }
        )
    }

    private fun moveMapToCamera() {
        val camera = payload.value.camera ?: return
        // Frames a square around the camera centre with the current radius, so the whole search
        // circle is in view.
        val bounds = squareAround(latLon = camera.position, radius = payload.value.radius)
        moveMapToBounds(bounds)
    }
}
