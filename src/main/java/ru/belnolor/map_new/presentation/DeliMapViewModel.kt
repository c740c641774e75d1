/*
 * Holds the map screen's wiring in one state payload: controller, helper, pending command queue,
 * an initial-location flag and the caller's listeners. Every command goes through dispatchOrQueue,
 * which submits it to the controller only when a controller is attached and the initial location
 * has been applied; otherwise it waits in the pending queue. Either attachMapHelper or setMapReady
 * can complete that pair, and both flush the queue afterwards, so call order between them does not
 * matter. Helper callbacks read listeners from the state when an event fires, turning camera
 * events into MapCamera snapshots, and onDestroy resets the whole payload.
 */
package ru.belnolor.map_new.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import java.util.concurrent.ConcurrentLinkedQueue
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.deli_dgis.DGisMapHelper
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.deli_dgis.data.DGisLogoPosition
import ru.belnolor.deli_dgis.data.DGisMapObjectData
import ru.belnolor.deli_dgis.data.options.DGisMapInteractionOptions
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.map_new.data.interactor.DeliMapInteractor
import ru.belnolor.map_new.domain.commands.DeliMapCommand
import ru.belnolor.map_new.domain.commands.MoveMapCommand
import ru.belnolor.map_new.domain.entity.ClickableMapObject
import ru.belnolor.map_new.domain.entity.MapCamera
import ru.belnolor.map_new.navigation.DeliMapStartParams
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.roundToDecimals
import timber.log.Timber

internal class DeliMapViewModel(
    coroutineRunner: CoroutineRunner,
    private val startParams: DeliMapStartParams,
    private val interactor: DeliMapInteractor,
) : BaseViewModel(coroutineRunner) {

    override val runner = coroutineRunner

    /**
     * Listeners live in the payload, not in the helper callbacks, so the setters below can swap or
     * clear them after bindMapHelper without rebinding.
     */
    private val state = createStateFlow(
        DeliMapViewPayload(
            mapController = null,
            mapHelper = null,
            pendingCommandsQueue = ConcurrentLinkedQueue(),
            isInitialLocationReady = false,
            cameraIdleListener = null,
            cameraMoveListener = null,
            cameraMoveStartedListener = null,
            mapClickListener = null,
            mapLongClickListener = null,
            mapObjectClickListener = null,
            mapPaddingChangedListener = null,
        )
    )

    override fun onInit() {
        super.onInit()
        applyInitialLocation()
    }

    /**
     * Every branch ends in setMapReady, even when a lookup returns null, so queued commands are
     * never stuck. A move is issued only if no MoveMapCommand is already pending, so a move the
     * caller sent earlier takes precedence over the start location.
     */
    private fun applyInitialLocation() {
        when (val location = startParams.initialLocation) {
            is DeliMapStartParams.InitialLocation.World -> setMapReady()

            is DeliMapStartParams.InitialLocation.CurrentRegion -> {

                viewModelScope.runCoroutine(
                    body = {
                        val region = interactor.getRegionLocation()
                        if (region != null && !hasPendingMoveCommands()) {
                            // Always queued here, because isInitialLocationReady is still false;
                            // setMapReady right below flushes it once a controller is attached.
                            dispatchOrQueue(
                                MoveMapCommand(coordinates = listOf(region.toDGisCoordinates()), zoom = 10.1f)
                            )
                        }
                        setMapReady()
                    }
                )
            }

            is DeliMapStartParams.InitialLocation.CurrentUser -> {

                viewModelScope.runCoroutine(
                    body = {
                        val position = interactor.getLocation()
                        if (position != null && !hasPendingMoveCommands()) {
                            dispatchOrQueue(
                                MoveMapCommand(coordinates = listOf(position.toDGisCoordinates()), zoom = 12.2f)
                            )
                        }
                        setMapReady()
                    }
                )
            }

            is DeliMapStartParams.InitialLocation.CustomArea -> {
                // Runs synchronously during onInit, with no zoom argument, unlike the two lookup
                // branches.
                if (!hasPendingMoveCommands()) {
                    dispatchOrQueue(MoveMapCommand(coordinates = location.coordinates))
                }
                setMapReady()
            }
        }
    }


    /**
     * Readiness was just checked, so each dispatchOrQueue call submits straight to the controller;
     * the queue is then cleared to prevent a second flush from resubmitting.
     */
    private fun flushPendingCommands() {
        if (!isMapReady()) return

        state.value.pendingCommandsQueue.let { pendingQueue ->
            pendingQueue.forEach(::dispatchOrQueue)
            pendingQueue.clear()
        }
    }

    private fun setMapReady() {
        // Must be set before flushing, because flushPendingCommands returns early while the flag
        // is false.
        state.value = state.value.copy(isInitialLocationReady = true)
        flushPendingCommands()
    }

    /**
     * The queue is reached only while not ready; the controller's null check cannot skip a command
     * because readiness already requires a controller.
     */
    private fun dispatchOrQueue(command: DeliMapCommand) {

        if (isMapReady()) {
            state.value.mapController?.submitCommand(command)
        } else {
            state.value.pendingCommandsQueue.offer(command)
        }
    }

    /**
     * Returns null when no helper is attached or either region query returns null; the camera
     * callbacks then skip their listener. Zoom is rounded to one decimal place via
     * roundToDecimals.
     */
    private fun buildCamera(): MapCamera? {
        val helper = state.value.mapHelper ?: return null
        val visibleRegion = helper.visibleRegion(true)
        val mapRegion = helper.visibleRegion(false)
        if (visibleRegion == null || mapRegion == null) return null

        return MapCamera(
            position = visibleRegion.center,
            zoom = helper.currentZoom().roundToDecimals(decimals = 1),
            rotation = helper.currentBearing(),
            visibleRegion = visibleRegion,
            mapRegion = mapRegion,
            paddings = helper.getPadding(),
            cameraProjection = helper.cameraProjection()
        )
    }

    private fun hasPendingMoveCommands(): Boolean {
        // Scans only commands still waiting for readiness; commands already sent to the controller
        // are not counted.
        return state.value.pendingCommandsQueue.any { it is MoveMapCommand }
    }

    /**
     * Needs both an attached controller and an applied initial location.
     */
    private fun isMapReady(): Boolean = state.value.mapController != null && state.value.isInitialLocationReady

    /**
     * Configures the helper from start params and routes each helper event to the listener
     * currently stored in state.
     */
    private fun bindMapHelper(helper: DGisMapHelper) {
        helper.setMaxZoom(19.0f)
        helper.updateMapInteraction(
            DGisMapInteractionOptions(
                rotationEnabled = startParams.allowRotate,
                tiltEnabled = startParams.allowTilt,
                scalingEnabled = startParams.allowScale
            )
        )
        helper.setLogoPosition(DGisLogoPosition(83))
        // Markers are classified by their source id; several sources map to the same Car or Poi
        // kind, and an unknown source is logged and yields no click.
        helper.setOnObjectTapListener { data ->
            val clickable: ClickableMapObject? = when (data) {
                is DGisMapObjectData.Marker -> when (data.sourceId) {
                    "deli-gas-stations" -> ClickableMapObject.Marker.GasStation(data.objectId)
                    "deli-zone-pins" -> ClickableMapObject.Marker.ZonePin(data.objectId)
                    "deli-cars", "deli-cars-highlights", "deli-cars-fuel" -> ClickableMapObject.Marker.Car(data.objectId)
                    "deli-car-route-incidents", "deli-poi-pins-under-cars", "deli-poi-text-over-cars", "deli-poi-text-under-cars", "deli-poi-pins-over-cars" ->
                        ClickableMapObject.Marker.Poi(data.objectId)

                    "deli-regions" -> ClickableMapObject.Marker.Region(data.objectId)
                    else -> null.also {
                        Timber.w("Unhandled click from source ${data.sourceId}")
                    }

                }

                is DGisMapObjectData.Zone -> ClickableMapObject.Zone(data.objectId)
            }

            // Unclassified taps are dropped silently, after the warning above.
            if (clickable != null) {
                state.value.mapObjectClickListener?.invoke(clickable)
            }
        }
        helper.setOnCameraFreeChangedListener {
            // If no camera can be built, the lambda returns without calling the idle listener.
            state.value.cameraIdleListener?.invoke(buildCamera() ?: return@setOnCameraFreeChangedListener)
        }
        helper.setOnCameraBusyListener {
            state.value.cameraMoveStartedListener?.invoke()
        }
        helper.setOnCameraMovedListener {
            // Same fallback as the idle callback: a missing camera means this move event is not
            // reported.
            state.value.cameraMoveListener?.invoke(buildCamera() ?: return@setOnCameraMovedListener)
        }
        helper.setOnMapTapListener { coordinates ->
            state.value.mapClickListener?.invoke(coordinates)
        }
        helper.setOnMapLongTapListener { coordinates ->
            state.value.mapLongClickListener?.invoke(coordinates)
        }
        helper.setOnPaddingChangedListener { _ ->
            state.value.mapPaddingChangedListener?.invoke(buildCamera() ?: return@setOnPaddingChangedListener)
        }
    }

    /**
     * Binding happens before the controller is stored; the flush only submits if the initial
     * location is ready, otherwise setMapReady flushes later.
     */
    fun attachMapHelper(mapHelper: DGisMapHelper) {
        bindMapHelper(mapHelper)

        // A new DeliMapController is created per attach, so commands already queued in a previous
        // controller are not carried over.
        state.value = state.value.copy(
            mapController = DeliMapController(mapHelper),
            mapHelper = mapHelper
        )
        flushPendingCommands()
    }

    fun sendCommand(command: DeliMapCommand) {
        // Callers may send commands at any time; before readiness they wait in the pending queue
        // in arrival order.
        dispatchOrQueue(command)
    }

    fun setOnCameraMoveListener(listener: ((MapCamera) -> Unit)?) {
        // Takes effect on the next helper callback, since callbacks read this field at event time;
        // passing null stops notifications.
        state.value = state.value.copy(cameraMoveListener = listener)
    }

    fun setOnCameraIdleListener(listener: ((MapCamera) -> Unit)?) {
        state.value = state.value.copy(cameraIdleListener = listener)
    }

    fun setOnMapPaddingChangedListener(listener: ((MapCamera) -> Unit)?) {
        state.value = state.value.copy(mapPaddingChangedListener = listener)
    }

    fun setOnCameraMoveStartedListener(listener: (() -> Unit)?) {
        state.value = state.value.copy(cameraMoveStartedListener = listener)
    }

    fun setOnMapObjectClickListener(listener: ((ClickableMapObject) -> Unit)?) {
        state.value = state.value.copy(mapObjectClickListener = listener)
    }

    fun setOnMapLongClickListener(listener: ((DGisCoordinates) -> Unit)?) {
        state.value = state.value.copy(mapLongClickListener = listener)
    }

    fun setOnMapClickListener(listener: ((DGisCoordinates) -> Unit)?) {
        state.value = state.value.copy(mapClickListener = listener)
    }

    fun isLocationVisible(location: DGisCoordinates): Boolean {
        // Yields false when no helper is attached, through orFalse.
        return state.value.mapHelper?.contains(location).orFalse()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Uses a fresh pending queue and clears readiness, so commands queued before destruction
        // are discarded and callbacks still bound on the old helper find null listeners.
        state.value = state.value.copy(
            mapController = null,
            mapHelper = null,
            pendingCommandsQueue = ConcurrentLinkedQueue(),
            isInitialLocationReady = false,
            cameraIdleListener = null,
            cameraMoveListener = null,
            cameraMoveStartedListener = null,
            mapClickListener = null,
            mapLongClickListener = null,
            mapObjectClickListener = null,
            mapPaddingChangedListener = null,
        )
        // State is cleared before the base class's onDestroy runs.
        super.onDestroy(owner)
    }
}
