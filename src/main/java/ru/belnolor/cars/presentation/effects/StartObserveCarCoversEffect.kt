/*
 * Each emission of carsCoversObserver.observeCovers rebuilds marker data from the car data that
 * mapMediator currently holds. It caches those markers in CarsMapDataWorker and then pushes the
 * current objects payload back out unchanged. The flow goes through ignoreFlowErrors, is launched
 * in the given scope, and its job is stored in jobsHolder under "observe_cars_covers".
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsControlsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.domain.interactor.CarsCoversObserver
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.cars.presentation.mapper.CarsMarkersDataBuilder
import ru.belnolor.cars.presentation.worker.CarsMapDataWorker
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

internal class StartObserveCarCoversEffect(
    private val carsMarkersDataBuilder: CarsMarkersDataBuilder,
    private val mapMediator: MapMediator,
    private val carsMapDataWorker: CarsMapDataWorker,
    private val carsCoversObserver: CarsCoversObserver,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartObserveCarCovers> {

    override fun apply(
        intent: MapIntent.StartObserveCarCovers,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        val job = carsCoversObserver.observeCovers()
            .onEach {
                // The emitted covers value is not read. An emission only triggers a rebuild over
                // all cars from mapMediator.getCarsData().
                carsMarkersDataBuilder.buildData(mapMediator.getCarsData().cars)
                    .also { carsMapDataWorker.cacheMarkers(it.markersData) }

                // The payload is sent out as it is, because the new markers go to the worker's
                // cache and not into the payload.
                objectsPayloadIn().run {
                    objectsPayloadOut(this)
                }
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
        // The job name is a fixed string, so every apply call registers under the same key.
        putJob(job, "observe_cars_covers", jobsHolder)
    }
}
