/*
 * Stops the rent observation by asking the shared JobsHolder to cancel the job stored under the
 * rent-observe key, and does nothing else.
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

class StopObserveRentEffect(
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StopObserveRent> {

    /**
     * Only the intent type selects this effect. No payload, command or intent is emitted, and the
     * scope and dispatchers go unused. The key string must stay equal to the one used when the
     * observing job was put into the holder.
     */
    override fun apply(
        intent: MapIntent.StopObserveRent,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) = jobsHolder.cancelJob("rent_observe_job")
}
