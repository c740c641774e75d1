/*
 * Passes the availability flag from the debug shaker intent straight to the debug shaker
 * publisher. The payload getters and setters, the command and intent outputs and the coroutine
 * scope go unused. The publisher call is its only effect.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.debug.domain.interactor.DebugShakerPublisher
import ru.belnolor.util.domain.DispatchersProvider

class ChangeDebugShakerAvailabilityEffect(
    private val debugShakerPublisher: DebugShakerPublisher
) : MapEffect<MapIntent.SetDebugShakerAvailable> {

    override fun apply(
        intent: MapIntent.SetDebugShakerAvailable,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Called on every apply, even when the flag has not changed, because no comparison happens
        // here.
        debugShakerPublisher.setAvailable(intent.available)
    }
}
