/*
 * Cancels the observation of the cars-highlight update trigger through the shared JobsHolder and
 * does nothing else.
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

class StopObserveTriggerUpdateCarsHighlightEffect(
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StopObserveTriggerUpdateCarsHighlight> {

    /**
     * The job is found by its key alone, so this string has to match the one used when that
     * observation's job was stored. Payloads, commands and intents are left untouched, and the
     * scope and dispatchers are not used.
     */
    override fun apply(
        intent: MapIntent.StopObserveTriggerUpdateCarsHighlight,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) = jobsHolder.cancelJob("observe_cars_highlight_update_trigger")
}
