/*
 * Handles the ObserveStopAppBlockerSteps intent, nested under StartAppBlockerStep, by cancelling
 * two app-blocker observation jobs in JobsHolder.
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
 * The handled intent type is StartAppBlockerStep.ObserveStopAppBlockerSteps, so this is the effect
 * that runs when that intent is dispatched.
 */
class StopObserveMapBlockersEffect(
    private val jobsHolder: JobsHolder
) : MapEffect<MapIntent.StartAppBlockerStep.ObserveStopAppBlockerSteps> {

    override fun apply(
        intent: MapIntent.StartAppBlockerStep.ObserveStopAppBlockerSteps,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Completed-steps and overlay observations are cancelled together, so neither blocker
        // observer is left running after this intent.
        jobsHolder.cancelJob("step_blockers_completed_steps_observe")
        jobsHolder.cancelJob("step_blockers_overlay_map_observe")
    }
}
