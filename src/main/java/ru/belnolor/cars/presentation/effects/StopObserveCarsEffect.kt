/*
 * Stops the cars data observation by cancelling the JobsHolder job stored under "data_observe",
 * with no payload or command output.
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
 * Carries only JobsHolder. The job to stop is identified purely by its string key.
 */
class StopObserveCarsEffect(
    private val jobsHolder: JobsHolder
) : MapEffect<MapIntent.StopObserveCars> {

    override fun apply(
        intent: MapIntent.StopObserveCars,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The key is "data_observe", not a name built from the class. The starting side must
        // register under exactly this string for the cancel to take effect.
        jobsHolder.cancelJob("data_observe")
    }
}
