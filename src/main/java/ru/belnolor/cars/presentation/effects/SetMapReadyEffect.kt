/*
 * Passes the map readiness flag from the intent to MapReadyStatePublisher and to the objects
 * payload, synchronously and without launching a coroutine, and starts the map mediator once the
 * map is ready.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.domain.interactor.MapReadyStatePublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider

class SetMapReadyEffect(
    private val mapReadyStatePublisher: MapReadyStatePublisher,
) : MapEffect<MapIntent.SetMapReady> {

    override fun apply(
        intent: MapIntent.SetMapReady,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        val ready = intent.ready
        mapReadyStatePublisher.publish(ready = ready)
        // preparedForCarsShow mirrors the same flag, so a false intent also clears it; the rest of
        // the objects payload is copied as read.
        objectsPayloadOut(objectsPayloadIn().copy(preparedForCarsShow = ready))
        // A false flag publishes and updates the payload but sends no intent, so StartMapMediator
        // is requested only when the map becomes ready.
        if (ready) {
            intentsOut(listOf(MapIntent.StartMapMediator))
        }
    }
}
