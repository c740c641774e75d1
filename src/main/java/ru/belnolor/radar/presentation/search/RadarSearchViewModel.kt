/*
 * Drives the radar search screen by listening to map camera changes and radar status, keeping
 * working values in a payload and turning them into one view state. An Enabled status stores the
 * status and a square region around its target, then refreshes state, moves the map and looks up
 * the target's address. A Disabled status enables the search panel and navigates up, the first
 * time only. Camera changes and root view height changes both recompute the map scale, which sizes
 * the walk radius on the bottom panel. Stopping runs the interactor on the default dispatcher and
 * reports failures as a retryable error command.
 */
package ru.belnolor.radar.presentation.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.address.domain.interactor.AddressInfoInteractor
import ru.belnolor.cars.domain.entity.CarsMapAction
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher
import ru.belnolor.cars.domain.interactor.CarsMapCameraObserver
import ru.belnolor.components.data.doIfRetry
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.core.viewmodel.extensions.invoke
import ru.belnolor.radar.data.analytics.AnalyticSender
import ru.belnolor.radar.domain.entity.RadarStatus
import ru.belnolor.radar.domain.interactor.RadarInteractor
import ru.belnolor.radar.domain.interactor.RadarStatusObserver
import ru.belnolor.radar.navigation.RadarPath
import ru.belnolor.radar.presentation.search.mapper.RadarSearchUiDataMapper
import ru.belnolor.settings.domain.interactor.profile.IsUserB2bStatusInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.data.Option
import ru.belnolor.util.data.squareAround
import ru.belnolor.util.data.vincentyDistance
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.scale
import timber.log.Timber

internal class RadarSearchViewModel(
    private val radarInteractor: RadarInteractor,
    private val radarStatusObserver: RadarStatusObserver,
    private val uiDataMapper: RadarSearchUiDataMapper,
    private val coordinator: Coordinator<RadarPath>,
    private val addressInfoInteractor: AddressInfoInteractor,
    private val isUserB2bStatusInteractor: IsUserB2bStatusInteractor,
    private val carsMapActionsPublisher: CarsMapActionsPublisher,
    private val errorUiMapper: ErrorUiMapper,
    private val analyticSender: AnalyticSender,
    private val carsMapCameraObserver: CarsMapCameraObserver,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Starting state; updateState only copies new values over it, and returns early until a radar
     * status has arrived.
     */
    val stateData = createLiveDataWithDefaults(RadarSearchViewState(true, false, "", "", "", false, "", 0f, null, emptyList()))
    /**
     * One-shot commands for the view: MoveMap with a region, and ShowError with a retry callback.
     */
    val commandEvent = createSingleLiveEvent<RadarSearchViewCommand>()
    /**
     * Working values that are not rendered directly; every write in this class goes through
     * synchronized(payload) with copy, so writes from flow callbacks and coroutines replace the
     * whole value at once.
     */
    private val payload = createViewPayload(RadarSearchViewPayload(null, false, false, "", false, 0f, emptyList(), 0, null))

    override fun onInit() {
        super.onInit()
        // The camera is observed before the radar status so a scale may already exist when the
        // first Enabled status updates the state.
        observeCarsMapCamera()
        observeRadarStatus()
        carsMapActionsPublisher.publish(CarsMapAction.SetPoiEnabled(false))
    }

    private fun enableSearchPanel() {
        // The flag makes navigation up happen once; later calls only re-enable points of interest
        // on the map.
        if (!payload().shouldEnableSearchPanel) {
            synchronized(payload) {
                payload.value = (payload().copy(shouldEnableSearchPanel = true))
            }
            coordinator.navigate(RadarPath.Up)
        }
        carsMapActionsPublisher.publish(CarsMapAction.SetPoiEnabled(true))
    }

    private fun updateMapScale() {
        // No scale can be computed until the camera observer has emitted at least once.
        val cameraState = payload().carsMapCameraState ?: return
        // Both points use the northeast longitude, so this measures only the north-south span of
        // the visible area along one meridian.
        val realDeltaLat = vincentyDistance(
            cameraState.visibleArea.northeast.lat,
            cameraState.visibleArea.northeast.lon,
            cameraState.visibleArea.southwest.lat,
            cameraState.visibleArea.northeast.lon
        )
        // Screen height available to the map; with a height of 1000 and padding of 200 this is
        // 800, and a real span of 4000 gives a scale of 0.2 per unit.
        val deltaLat = payload().rootViewHeight - cameraState.paddingVertical
        // Ratio of the visible map height to the real distance it covers
        synchronized(payload) {
            payload.value = (payload().copy(carsMapScale = deltaLat / realDeltaLat))
        }
        // Refreshes bottomPanelRadiusValue, which depends on the new scale.
        updateState()
    }

    private fun loadAddress(latLon: LatLon) {
        // There is no queue: a target that arrives while a lookup is running gets no lookup of its
        // own.
        if (payload().isAddressLoading) {
            return
        }
        synchronized(payload) {
            payload.value = (payload().copy(isAddressLoading = true))
        }
        // Both branches clear the loading flag; a failed lookup leaves the address blank.
        viewModelScope.launchWithDefaults({
            val address = withContext(dispatchersProvider.defaultDispatcher) {
                addressInfoInteractor.findAddress(latLon)
            }
            synchronized(payload) {
                // A null result or a null primary field both become an empty string.
                payload.value = (payload().copy(isAddressLoading = false, address = address?.primary.orEmpty()))
            }
            updateState()
        }, {
            synchronized(payload) {
                payload.value = (payload().copy(isAddressLoading = false, address = ""))
            }
            updateState()
        })
    }

    private fun observeCarsMapCamera() {
        // flowOn moves only the upstream observation and mapping to the default dispatcher; onEach
        // still runs in viewModelScope. Errors are logged and end the collection.
        carsMapCameraObserver.observeCamera()
            .map { Option(it) }
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach {
                synchronized(payload) {
                    payload.value = (payload().copy(carsMapCameraState = it.value))
                }
                updateMapScale()
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    private fun observeRadarStatus() {
        radarStatusObserver.observeStatus()
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach {
                when (it) {
                    is RadarStatus.Enabled -> {
                        // Analytics receives the status before the payload changes.
                        analyticSender.sendActiveEvent(it)
                        synchronized(payload) {
                            // The region is a square around the target whose size comes from the
                            // scaled walk time.
                            payload.value = (
                                payload().copy(
                                    radarStatus = it,
                                    carsMapVisibleRegion = squareAround(
                                        it.target,
                                        it.walkTimeMinutes.scale().toDouble()
                                    )
                                )
                            )
                        }
                        // The state is updated first so the pin shows the new target, then the map
                        // moves to the region just stored, then the address lookup starts.
                        updateState()
                        moveMapToCars()
                        loadAddress(it.target)
                    }
                    is RadarStatus.Disabled -> {
                        enableSearchPanel()
                    }
                }
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    private fun stopRadar() {
        // Setting isRadarStopping before the call keeps the center map visible while the stop
        // request runs.
        viewModelScope.launchWithDefaults({
            synchronized(payload) {
                payload.value = (payload().copy(isRadarStopping = true))
            }
            updateState()
            withContext(dispatchersProvider.defaultDispatcher) {
                radarInteractor.stop()
            }
        }, {
            // The retry action calls stopRadar again, which sets the stopping flag anew.
            commandEvent.value = RadarSearchViewCommand.ShowError(
                errorUiMapper.mapError(it, isRetryable = true)
            ) { actionId ->
                doIfRetry(actionId) {
                    stopRadar()
                }
            }
            synchronized(payload) {
                payload.value = (payload().copy(isRadarStopping = false))
            }
            updateState()
        })
    }

    private fun moveMapToCars() {
        // An empty region sends no MoveMap command.
        payload().carsMapVisibleRegion
            .takeIf { it.isNotEmpty() }
            ?.let {
                commandEvent.value = RadarSearchViewCommand.MoveMap(it)
            }
    }

    private fun updateState() {
        val payload = payload()
        val radarStatus = payload.radarStatus ?: return

        // The center map is hidden only while an address is loading and no stop is under way;
        // loading true with stopping false gives false. If stateData has no value it stays null.
        stateData.value = stateData.value?.let { state ->
            val isCenterCarMapVisible = !payload.isAddressLoading || payload.isRadarStopping

            // The radius value multiplies the scaled walk time by the map scale; a scaled value of
            // 500 with a scale of 0.2 gives 100.
            state.copy(
                isCenterCarMapVisible = isCenterCarMapVisible,
                isVisibleActiveRadarSwitcher = isUserB2bStatusInteractor.isUserB2b(),

                carsMapPinsAddressSearchText = uiDataMapper.mapAddressSearchText(radarStatus),
                carsMapPinsCarsFoundText = uiDataMapper.mapCarsFoundText(radarStatus, payload.address),
                carsMapPinsWalkToRadiusText = uiDataMapper.mapWalkToRadiusText(radarStatus),
                carsMapPinsGeoProgressVisible = radarStatus.searching,

                bottomPanelWalkToRadiusText = uiDataMapper.mapBottomPanelWalkToRadiusText(radarStatus),
                bottomPanelRadiusValue = radarStatus.walkTimeMinutes.scale() * payload.carsMapScale,

                walkToPinLatLon = radarStatus.target,
                carsMapVisibleRegion = payload.carsMapVisibleRegion,
            )
        }
    }

    fun onBackClicked() {
        // Going back also turns off points of interest on the map, as onInit does.
        coordinator.navigate(RadarPath.Up)
        carsMapActionsPublisher.publish(CarsMapAction.SetPoiEnabled(false))
    }

    fun onPanelExpanded() {
        enableSearchPanel()
    }

    fun onStopRequested() {
        stopRadar()
    }

    fun onRootViewHeightChanged(rootViewHeight: Int) {
        synchronized(payload) {
            // A new height changes the pixel span, so the scale is recomputed right after.
            payload.value = (payload().copy(rootViewHeight = rootViewHeight))
        }
        updateMapScale()
    }

}
