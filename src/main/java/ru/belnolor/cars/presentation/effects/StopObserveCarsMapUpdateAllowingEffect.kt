/*
 * Stops the observer that decides whether map updates are allowed by cancelling the
 * "observe_map_update_allowing" job in JobsHolder.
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
 * Although the class and intent names include "Cars", the cancelled key does not. Matching relies
 * only on the key string.
 */
class StopObserveCarsMapUpdateAllowingEffect(
    private val jobsHolder: JobsHolder
) : MapEffect<MapIntent.StopObserveCarsMapUpdateAllowing> {

    override fun apply(
        intent: MapIntent.StopObserveCarsMapUpdateAllowing,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Only this exact key is cancelled. A job stored under a cars-prefixed variant would not
        // be affected.
        jobsHolder.cancelJob("observe_map_update_allowing")
    }
}
