/*
 * Restores a saved map camera position each time the focused car is cleared. It watches the
 * focused car id flow, reads the position stored through `CarSelectionMapCameraObserver`, sends
 * one MoveMap command with its position, zoom and rotation, and then clears the store. Errors in
 * the flow are ignored, and the collection runs in the scope passed to `apply`.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.domain.interactor.CarSelectionMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarSelectionMapCameraPublisher
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

internal class ObserveCarSelectionEffect(
    private val cameraObserver: CarSelectionMapCameraObserver,
    private val cameraPublisher: CarSelectionMapCameraPublisher,
    private val carFocusObserver: CarFocusObserver,
) : MapEffect<MapIntent.ObserveCarSelection> {

    override fun apply(
        intent: MapIntent.ObserveCarSelection,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Only emissions where focus is removed (a null id) pass through, so focusing a car does
        // nothing here.
        carFocusObserver.focusedCarIdFlow()
            .filter { it == null }
            .onEach {
                // When no position was saved, no command is sent and nothing is cleared.
                cameraObserver.get()?.let { cameraPosition ->
                    commandsOut.invoke(
                        listOf(
                            CarsViewCommand.MoveMap(
                                listOf(cameraPosition.position.toDGisCoordinates()),
                                0,
                                true,
                                cameraPosition.zoom,
                                cameraPosition.rotation
                            )
                        )
                    )

                    // Clearing the store after restoring means a later null emission does not move
                    // the camera again until a new position is published.
                    cameraPublisher.publish(null)
                }
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
    }
}
