/*
 * Stops the observer that allows car highlight updates by cancelling the
 * "observe_cars_highlight_update_allowing" job held in JobsHolder.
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
 * The class name says "Highlights", but the intent type and the job key both use the singular
 * "Highlight". Go by the key when matching.
 */
class StopObserveCarsHighlightsUpdateAllowingEffect(
    private val jobsHolder: JobsHolder
) : MapEffect<MapIntent.StopObserveCarsHighlightUpdateAllowing> {

    override fun apply(
        intent: MapIntent.StopObserveCarsHighlightUpdateAllowing,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Only this one key is cancelled, so any other highlight-related jobs in JobsHolder keep
        // running.
        jobsHolder.cancelJob("observe_cars_highlight_update_allowing")
    }
}
