/*
 * Stops loading car highlights by cancelling, in the shared JobsHolder, the job kept under the
 * highlight-load key.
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

class StopUpdateCarsHighlightEffect(
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StopUpdateCarsHighlight> {

    /**
     * This key differs from the one StopObserveTriggerUpdateCarsHighlightEffect cancels, so the
     * two effects address separate jobs. No other output is produced, and the key must match the
     * one used when the load job was stored.
     */
    override fun apply(
        intent: MapIntent.StopUpdateCarsHighlight,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) = jobsHolder.cancelJob("cars_highlight_load")
}
