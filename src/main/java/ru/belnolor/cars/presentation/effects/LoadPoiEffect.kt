/*
 * Loads map points of interest, keys them by PoiId, builds marker data from that map and caches it
 * in the worker, and then stores the keyed map in the objects payload's pois field. All of this
 * runs in one coroutine launched in the given scope, using a Retry error strategy given 5000 ms.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import ru.belnolor.cars.domain.entity.PoiId
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.cars.presentation.mapper.PoiMarkersDataBuilder
import ru.belnolor.cars.presentation.worker.PoiMarkersWorker
import ru.belnolor.poi.domain.interactor.PoiInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.domain.DispatchersProvider

internal class LoadPoiEffect(
    private val interactor: PoiInteractor,
    private val dataBuilder: PoiMarkersDataBuilder,
    private val worker: PoiMarkersWorker,
) : MapEffect<MapIntent.LoadPoi> {

    override fun apply(
        intent: MapIntent.LoadPoi,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The fetch and the keying run on the default dispatcher. Building, caching and the
        // payload write happen back in the launching context, and the worker's cache is filled
        // before the payload changes.
        coroutineScope.launchWithErrorStrategy(
            body = {
                val pois = withContext(dispatchersProvider.defaultDispatcher) {
                    // associateBy keeps the last item for each key, so two POIs that both have id
                    // 7 leave one entry, the later one.
                    interactor.getMapPois().associateBy { PoiId(it.id) }
                }
                val map = dataBuilder.buildData(pois)
                worker.cachePois(map)
                objectsPayloadOut(objectsPayloadIn().copy(pois = pois))
            },
            strategy = CoroutineRunner.ErrorStrategy.Retry(5000L),
        )
    }
}
