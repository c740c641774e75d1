/*
 * Ends the trigger-route observation by cancelling, through the shared JobsHolder, the job kept
 * under its key, and produces no other output.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider

class StopObserveTriggerRouteEffect(
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StopObserveTriggerRoute> {

    /**
     * Only the key links this effect to the job that started the observation, so both sides must
     * spell it the same way. The payload getters, outputs and coroutine scope go unused.
     */
    override fun apply(
        intent: MapIntent.StopObserveTriggerRoute,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) = jobsHolder.cancelJob("trigger_route_observe")
}
