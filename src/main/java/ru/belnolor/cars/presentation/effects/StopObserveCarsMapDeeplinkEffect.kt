/*
 * Stops watching for cars-map deeplinks by cancelling the JobsHolder job under
 * "observe_cars_map_deeplink" and makes no other change.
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
 * Holds JobsHolder only. Every call cancels by the same fixed key and ignores the intent's
 * contents.
 */
class StopObserveCarsMapDeeplinkEffect(
    private val jobsHolder: JobsHolder
) : MapEffect<MapIntent.StopObserveCarsMapDeeplink> {

    override fun apply(
        intent: MapIntent.StopObserveCarsMapDeeplink,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // This string must equal the key passed to putJob when deeplink observation started, or
        // the observation survives this intent.
        jobsHolder.cancelJob("observe_cars_map_deeplink")
    }
}
