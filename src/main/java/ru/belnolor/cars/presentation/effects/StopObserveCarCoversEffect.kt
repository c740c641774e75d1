/*
 * Stops the car-covers observation by cancelling the job that JobsHolder keeps under
 * "observe_cars_covers" and touches no payloads.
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
 * Needs only the JobsHolder, because the key string is the sole link to whichever effect stored
 * the job.
 */
class StopObserveCarCoversEffect(
    private val jobsHolder: JobsHolder
) : MapEffect<MapIntent.StopObserveCarCovers>{

    override fun apply(
        intent: MapIntent.StopObserveCarCovers,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // This string must match the key used when the job was stored with putJob. Otherwise the
        // covers observation keeps running.
        jobsHolder.cancelJob("observe_cars_covers")
    }
}
