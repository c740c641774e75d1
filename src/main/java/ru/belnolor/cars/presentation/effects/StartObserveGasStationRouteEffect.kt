/*
 * Keeps the car-to-gas-station route on the map in step with the current rent. While the rent is
 * in the Refuel.OnWay state, each emission whose car location or station id differs from the
 * cached pair updates both caches, sends a ShowRoute or HideRoute intent through intentsOut and
 * publishes the CarToGasStation route type. Any other state hides the route and resets both
 * caches. The caches are fields of the effect instance, so their values carry over between
 * emissions and between apply calls on the same instance.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.domain.entity.CarRouteParams
import ru.belnolor.cars.domain.entity.CarsMapRouteType
import ru.belnolor.cars.domain.entity.RouteId
import ru.belnolor.cars.domain.interactor.CarRouteTypePublisher
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.gas_stations.domain.entity.GasStationId
import ru.belnolor.gas_stations.domain.interactor.GasStationsInteractor
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.data.Option
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.InMemoryCache

class StartObserveGasStationRouteEffect(
    private val rentObserver: RentObserver,
    private val gasStationsInteractor: GasStationsInteractor,
    private val carRouteTypePublisher: CarRouteTypePublisher,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartObserveGasStationRoute> {

    // Холдит позицию на основе которой строился маршрут
    private val positionCache = InMemoryCache(CachedPosition(null))

    // Холдит идентификатор заправки, к которой строился маршрут
    private val gasStationCache = InMemoryCache<Option<GasStationId>>(Option.empty())

    override fun apply(
        intent: MapIntent.StartObserveGasStationRoute,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // The collecting job goes through ignoreFlowErrors, is launched in the caller's scope and
        // is stored in jobsHolder under a fixed key.
        rentObserver.observe()
            .onEach { rent ->
                val currentStationId = gasStationCache.value?.value
                // This is non-null only when the rent exists and its state is
                // RentState.Refuel.OnWay; a null rent or any other state gives null.
                val rentStationId = (rent?.state as? RentState.Refuel.OnWay)?.stationId
                val currentPosition = positionCache.value?.position
                val rentPosition = rent?.car?.location?.latLon

                // Example: the first OnWay emission has station A and location P while the caches
                // hold empty and null, so the else branch caches A and P and shows the route. A
                // later emission with A and P again does nothing. Once the car moves to P2, the
                // else branch redraws the route.
                when {
                    // если аренда не в состоянии пути на заправку
                    rentStationId == null -> {
                        // прячем маршрут
                        hideRoute(intentsOut)
                        // After this reset, a later return to OnWay always rebuilds the route,
                        // even for the same station and position, because the cached station no
                        // longer matches.
                        gasStationCache.value = Option.empty()
                        positionCache.value = CachedPosition(null)
                    }
                    // маршрут уже построен для той же позиции и той же заправки
                    rentPosition == currentPosition && rentStationId == currentStationId -> Unit
                    else -> {
                        gasStationCache.value = Option(rentStationId)
                        positionCache.value = CachedPosition(rentPosition)
                        // показываем роут
                        showGasStationRoute(intentsOut, rentPosition, rentStationId)
                        // The route type is published even when showGasStationRoute hid the route
                        // because the car location or the station location was missing.
                        carRouteTypePublisher.publishCarRouteType(
                            RouteId.CAR_TO_GAS_STATION to CarsMapRouteType.CarToGasStation(rentStationId)
                        )
                    }
                }
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
            .putJob("gas_station_route_observe", jobsHolder)
    }

    private fun hideRoute(intentsOut: (List<MapIntent>) -> Unit) {
        intentsOut(listOf(MapIntent.HideRoute(RouteId.CAR_TO_GAS_STATION)))
    }

    private suspend fun showGasStationRoute(
        intentsOut: (List<MapIntent>) -> Unit,
        lon: LatLon?,
        stationId: GasStationId,
    ) {
        // This suspending lookup yields null when the station is not found or has no location.
        val gasStation = gasStationsInteractor.getStation(stationId.value)?.location

        // The caches already hold this pair, so a hidden route is not retried until the car
        // location or the station id changes.
        if (lon == null || gasStation == null) {
            hideRoute(intentsOut)
        } else {
            // The route runs from the car's location to the station's location, typed with the
            // same station id that is published to carRouteTypePublisher.
            val routeParams = CarRouteParams(CarsMapRouteType.CarToGasStation(stationId), lon, gasStation, true)
            intentsOut(listOf(MapIntent.ShowRoute(routeParams)))
        }
    }

    /**
     * This wrapper holds the last car position used for the route; null means that no position is
     * cached.
     */
    class CachedPosition(val position: LatLon?)
}
