/*
 * Stops location observation by cancelling the "location_observe_job" entry in JobsHolder and
 * leaves all payloads untouched.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider

/**
 * JobsHolder is the only dependency. The location job is reached by key, not by a stored
 * reference.
 */
class StopObserveLocationEffect(
    private val jobsHolder: JobsHolder
) : MapEffect<MapIntent.StopObserveLocation>{

    override fun apply(
        intent: MapIntent.StopObserveLocation,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Unlike most keys here, this one ends in "_job". It must be copied exactly from the
        // registering side.
        jobsHolder.cancelJob("location_observe_job")
    }
}
