/*
 * Relays each emission of MapMediator's cars data stream as a StartUpdateCarsMarkersData intent,
 * sent through intentsOut as a single-item list. The emitted data is not passed on; the intent
 * only signals that an emission happened. Collection runs in the given scope, and its job is
 * stored in JobsHolder under the data_observe key.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

class StartObserveCarsEffect(
    private val mapMediator: MapMediator,
    private val jobsHolder: JobsHolder
) : MapEffect<MapIntent.StartObserveCars> {

    override fun apply(
        action: MapIntent.StartObserveCars,
        scope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Each emission sends one intent, so a burst of data updates produces as many
        // marker-update intents. Only scope and intentsOut are used from the parameters.
        mapMediator.observeCarsData()
            .onEach { intentsOut(listOf(MapIntent.StartUpdateCarsMarkersData)) }
            .ignoreFlowErrors()
            .launchIn(scope)
            .putJob(DATA_JOB_KEY, jobsHolder)
    }

    private companion object {

        /**
         * putJob stores this job in jobsHolder under this key, which differs from the route
         * effect's key.
         */
        private const val DATA_JOB_KEY = "data_observe"
    }
}
