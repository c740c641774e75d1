/*
 * Ends preview-selection tracking by cancelling two JobsHolder jobs, the preview selection
 * observer and the map view state observer, on one intent.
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
 * Stateless apart from JobsHolder. Both cancelled keys are fixed strings, so this effect stops the
 * same pair of jobs on every intent.
 */
class StopObserveCarPreviewSelectionEffect(
    private val jobsHolder: JobsHolder
) : MapEffect<MapIntent.StopObserveCarPreviewSelection> {

    override fun apply(
        intent: MapIntent.StopObserveCarPreviewSelection,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Both keys are cancelled on the same intent, so the map view state observation is not
        // left running once preview selection stops.
        jobsHolder.cancelJob("observe_car_preview_selection")
        jobsHolder.cancelJob("observe_map_view_state")
    }
}
