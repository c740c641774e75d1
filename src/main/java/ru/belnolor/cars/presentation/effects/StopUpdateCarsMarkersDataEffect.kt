/*
 * Stops refreshing car marker data by cancelling the job held under the markers-data key in the
 * shared JobsHolder.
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

class StopUpdateCarsMarkersDataEffect(
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StopUpdateCarsMarkersData> {

    /**
     * This key is distinct from the plain update-cars one, so the marker-data job and the
     * car-update job are stopped by separate intents. The effect emits nothing and uses none of
     * the scope, dispatchers or payloads.
     */
    override fun apply(
        intent: MapIntent.StopUpdateCarsMarkersData,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) = jobsHolder.cancelJob("update_cars_markers_data")
}
