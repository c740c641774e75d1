/*
 * Connects the highlight trigger to the highlight load. The collecting job, kept in jobsHolder
 * under its key, forwards an intent through intentsOut, and the load effect that intent reaches
 * checks the same allowing observer again.
 */
package ru.belnolor.cars.presentation.effects

import kotlinx.coroutines.CoroutineScope
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.domain.DispatchersProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.interactor.CarsHighlightUpdateAllowingObserver
import ru.belnolor.cars.domain.interactor.CarsHighlightUpdateTriggerObserver
import ru.belnolor.util.coroutine.ignoreFlowErrors

/** Asks for the highlights each time the trigger fires and highlight updates are allowed. */
class StartObserveTriggerUpdateCarsHighlightEffect(
    private val carsHighlightUpdateTriggerObserver: CarsHighlightUpdateTriggerObserver,
    private val carsHighlightUpdateAllowingObserver: CarsHighlightUpdateAllowingObserver,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartObserveTriggerUpdateCarsHighlight> {

    override fun apply(
        intent: MapIntent.StartObserveTriggerUpdateCarsHighlight,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Every emission counts, equal to the last or not, and its value is ignored; a change in
        // the allowing state alone sends nothing.
        carsHighlightUpdateTriggerObserver.observe()
            .onEach {
                // Read at emission time, so a trigger that fires while updates aren't allowed is
                // dropped, not queued.
                if (carsHighlightUpdateAllowingObserver.isAllowed()) {
                    // This intent goes through dispatch, so the load runs as its own job under the
                    // "cars_highlight_load" key.
                    intentsOut(listOf(MapIntent.StartUpdateCarsHighlight))
                }
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
            .putJob("observe_cars_highlight_update_trigger", jobsHolder)
    }
}
