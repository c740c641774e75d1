/*
 * Subscribes to the map action stream and turns each CarsMapAction into one kind of output: an
 * updated objects or controls payload, a MoveMap view command, or follow-up map intents. Payload
 * updates read the current payload through the matching In lambda and push a copy with one or two
 * fields changed through the Out lambda. A padding change also republishes the camera state.
 * Collection starts when apply is called and runs in the given coroutine scope.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarInfoId
import ru.belnolor.cars.domain.entity.CarsMapAction
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.interactor.CarsMapActionsObserver
import ru.belnolor.cars.domain.interactor.CarsMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarsMapCameraPublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.isInArray

/**
 * Each call to apply launches a separate collection of observeActions in the given scope; the Job
 * from launchIn is not kept, so the collection stops only when that scope is cancelled.
 */
class ObserveMapActionsEffect(
    private val mapActionsObserver: CarsMapActionsObserver,
    private val mapCameraPublisher: CarsMapCameraPublisher,
    private val mapCameraObserver: CarsMapCameraObserver
) : MapEffect<MapIntent.ObserveMapActions> {

    override fun apply(
        intent: MapIntent.ObserveMapActions,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        mapActionsObserver.observeActions().ignoreFlowErrors()
            .onEach { mapAction ->
                when (mapAction) {
                    is CarsMapAction.SetControlsVisibility -> {

                        // Controls stay hidden while free cars mode is On or AwaitingOn, whatever
                        // the action asks: areControlsEnabled = true with mode AwaitingOn gives
                        // showControls = false, while showLocation still follows
                        // areCameraControlsEnabled.
                        val freeCarsMode = controlsPayloadIn().freeCarsMode
                        val blockFreeCars = freeCarsMode.isInArray(FreeCarsMode.On, FreeCarsMode.AwaitingOn)

                        // The payload is read at copy time rather than cached, so fields set by
                        // other effects since the last emission are kept and only showControls and
                        // showLocation change.
                        val oldControlsPayload = controlsPayloadIn()
                        val controlsVisibilityPayload = oldControlsPayload.copy(
                            showControls = mapAction
                                .areControlsEnabled && !blockFreeCars,
                            showLocation = mapAction
                                .areCameraControlsEnabled
                        )

                        controlsPayloadOut(controlsVisibilityPayload)
                    }
                    is CarsMapAction.SetMapPadding -> {
                        // The same bottomPadding goes into the objects payload here and into the
                        // camera state below.
                        val oldObjectsPayload = objectsPayloadIn()
                        val objectsPayload = oldObjectsPayload.copy(bottomPadding = mapAction.bottomPadding)
                        objectsPayloadOut(objectsPayload)

                        // The camera state is republished with paddingVertical set to the bottom
                        // padding only when get returns a state; while it returns null, only the
                        // objects payload changes.
                        mapCameraObserver.get()?.let { cameraState ->
                            mapCameraPublisher.publish(cameraState.copy(paddingVertical = mapAction.bottomPadding))
                        }
                    }
                    is CarsMapAction.SetBottomActionsPadding -> {
                        val oldControlsPayload = controlsPayloadIn()
                        val controlsPayload = oldControlsPayload.copy(
                            bottomActionsPadding = mapAction.bottomActionsPadding
                        )
                        controlsPayloadOut(controlsPayload)
                    }
                    is CarsMapAction.SetMapPosition -> {
                        // Coordinates are converted with toDGisCoordinates for the command; a null
                        // zoom stays null, and any other zoom is converted with toFloat.
                        val points = mapAction.coordinates.map(LatLon::toDGisCoordinates)
                        val moveMap = CarsViewCommand.MoveMap(
                            coordinates = points,
                            padding = mapAction.padding,
                            animate = mapAction.animated,
                            zoom = mapAction.zoom?.toFloat()
                        )
                        // The command is sent as a one-element list; the map itself is moved by
                        // whatever consumes commandsOut, not here.
                        commandsOut(listOf(moveMap))
                    }
                    is CarsMapAction.SetClicksEnabled -> {
                        val oldObjectsPayload = objectsPayloadIn()
                        val objectsPayload = oldObjectsPayload
                            .copy(allowClicks = mapAction.enabled)
                        objectsPayloadOut(objectsPayload)
                    }
                    is CarsMapAction.FetchDeeplink -> {
                        // Deeplink handling is not done in this effect; it only emits a
                        // HandleDeeplink intent for another handler.
                        intentsOut(listOf(MapIntent.HandleDeeplink()))
                    }
                    is CarsMapAction.SetPoiEnabled -> {
                        val oldObjectsPayload = objectsPayloadIn()
                        val objectsPayload = oldObjectsPayload.copy(allowPoi = mapAction.enabled)
                        objectsPayloadOut(objectsPayload)
                    }
                    is CarsMapAction.ShowClosestCarInfo -> {
                        intentsOut(listOf(MapIntent.ShowClosestCarInfo))
                    }
                    is CarsMapAction.ShowCarInfo -> {
                        // The raw carId is wrapped in CarId and then in CarInfoId.Id, the form
                        // SelectCar takes here.
                        intentsOut(
                            listOf(
                                MapIntent.SelectCar(CarInfoId.Id(CarId(mapAction.carId))),
                            )
                        )
                    }
                }
            }.launchIn(coroutineScope)

    }

}
