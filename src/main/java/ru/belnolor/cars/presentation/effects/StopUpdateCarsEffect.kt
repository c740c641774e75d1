/*
 * Halts car updates by cancelling the job held under the update-cars key in the shared JobsHolder.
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

class StopUpdateCarsEffect(
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StopUpdateCars> {

    /**
     * The effect uses no data from the intent and emits no payload, command or follow-up intent.
     * Keep the key in step with the one the update job is stored under.
     */
    override fun apply(
        intent: MapIntent.StopUpdateCars,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) = jobsHolder.cancelJob("update_cars")
}
