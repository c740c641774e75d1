/*
 * Opens one long-lived zone subscription per zone type and merges each emitted zone into the
 * objects payload under that type. Each type gets its own coroutine and its own retry strategy.
 * Zone data is produced on the default dispatcher, while the payload is read, copied and written
 * back on the main dispatcher.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.geo_zones.domain.interactor.GeoZonesInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.domain.DispatchersProvider

/** Загрузка зон: движения, парковок и платных */
class LoadZonesEffect(
    private val geoZonesInteractor: GeoZonesInteractor,
) : MapEffect<MapIntent.LoadZones> {

    /**
     * Each call starts three new collectors, so calling it again adds duplicate subscriptions that
     * write to the same keys.
     */
    override fun apply(
        intent: MapIntent.LoadZones,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // This list fixes which zone types load. A new type only needs adding here if observeZones
        // accepts it.
        listOf(
            GeoZoneType.Driving,
            GeoZoneType.Parking,
            GeoZoneType.Paid,
        ).forEach { type ->
            coroutineScope.launchWithErrorStrategy(
                body = {
                    geoZonesInteractor.observeZones(type)
                        .flowOn(dispatchersProvider.defaultDispatcher)
                        .onEach { geoZone ->
                            withContext(dispatchersProvider.mainDispatcher) {
                                // The read and the write happen on the main dispatcher with no
                                // suspension between them, so the three collectors cannot
                                // overwrite each other's zones. The entry for this type is set, so
                                // a new Parking zone replaces the old one and leaves Driving and
                                // Paid in place.
                                objectsPayloadIn().let { payload ->
                                    objectsPayloadOut(
                                        payload.copy(
                                            zones = payload.zones + (type to geoZone),
                                        ),
                                    )
                                }
                            }
                        }
                        .launchIn(this)
                },
                strategy = CoroutineRunner.ErrorStrategy.Retry(5000L),
            )
        }
    }
}
