/*
 * Stops the car-models observation by cancelling the "observe_cars_models" job in JobsHolder and
 * leaves the payloads and commands alone.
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
 * Only the shared JobsHolder is injected. The job itself is found by key, not through a reference
 * kept here.
 */
class StopObserveCarModelsEffect(
    private val jobsHolder: JobsHolder
) : MapEffect<MapIntent.StopObserveCarModels>{

    override fun apply(
        intent: MapIntent.StopObserveCarModels,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The key must match the one the starting effect passed to putJob exactly, or the models
        // job stays alive.
        jobsHolder.cancelJob("observe_cars_models")
    }
}
