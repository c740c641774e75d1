/*
 * Refreshes the cached car markers from the mediator's current cars data and updates the view
 * payloads, all inside one coroutine whose job is registered in JobsHolder under
 * "update_cars_markers_data". The steps run in a fixed order: build and cache markers, re-emit the
 * objects payload, then, only for the listed sources, enable clicks, load missing covers and mark
 * cars data as ready. It ends by moving free-cars mode from AwaitingOn to On when that switch is
 * pending.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import ru.belnolor.car.domain.entity.CarCardAction
import ru.belnolor.car.domain.interactor.CarCardActionPublisher
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.domain.entity.CarsData
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.interactor.CarsCoversLoader
import ru.belnolor.cars.domain.interactor.FreeCarsModeObserver
import ru.belnolor.cars.domain.interactor.FreeCarsModePublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.cars.presentation.mapper.CarsMarkersDataBuilder
import ru.belnolor.cars.presentation.worker.CarsMapDataWorker
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.isInArray

/**
 * Takes its collaborators by constructor and keeps no mutable state, so every run reads fresh data
 * from the mediator and the payload suppliers.
 */
internal class StartUpdateCarsMarkersDataEffect(
    private val mapMediator: MapMediator,
    private val carsMapDataWorker: CarsMapDataWorker,
    private val freeCarsModeObserver: FreeCarsModeObserver,
    private val freeCarsModePublisher: FreeCarsModePublisher,
    private val carCardActionPublisher: CarCardActionPublisher,
    private val carsMarkersDataBuilder: CarsMarkersDataBuilder,
    private val carsCoversLoader: CarsCoversLoader,
    private val jobsHolder: JobsHolder
) : MapEffect<MapIntent.StartUpdateCarsMarkersData> {

    override fun apply(
        intent: MapIntent.StartUpdateCarsMarkersData,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The job returned here is stored under a fixed key, which lets other effects reach it
        // through JobsHolder by that same string.
        coroutineScope.runCoroutine {
            // The source travels with the data, so the early return below can tell which origin
            // produced this batch.
            val (source, data) = mapMediator.getCarsData()
            val carsMarkersData = carsMarkersDataBuilder.buildData(data)
            // Markers are cached before any payload is emitted, so the view's reaction to the
            // emissions below can rely on this cache.
            carsMapDataWorker.cacheMarkers(carsMarkersData.markersData)

            // Re-emits the current objects payload unchanged, so the view gets an update even when
            // the source check below returns early.
            objectsPayloadOut(objectsPayloadIn())

            // Covers and the ready state are only handled for server or rent data
            if (!source.isInArray(CarsData.Source.SERVER, CarsData.Source.RENT)) return@runCoroutine

            // Reads the payload again rather than reusing the earlier value, so the copy starts
            // from the latest objects state.
            objectsPayloadOut(
                objectsPayloadIn().copy(allowClicks = true)
            )

            // A failure or a null list of unloaded icon URIs only skips cover loading, and the
            // ready flag below is still set.
            kotlin.runCatching { carsMarkersData.unloadedCarIconUris?.let { carsCoversLoader.loadCovers(it) } }
            // Only the cars flag inside dataReadyState is set to true, and the other readiness
            // flags are copied over unchanged.
            controlsPayloadOut(
                controlsPayloadIn().copy(
                    dataReadyState = controlsPayloadIn().dataReadyState.copy(cars = true)
                )
            )

            // Collapse is published before the mode switches to On. Any other mode, including On
            // itself, leaves both publishers untouched.
            if (freeCarsModeObserver.get() is FreeCarsMode.AwaitingOn) {
                carCardActionPublisher.publish(CarCardAction.Collapse)
                freeCarsModePublisher.publish(FreeCarsMode.On)
            }
        }.putJob("update_cars_markers_data", jobsHolder)
    }
}
