/*
 * Keeps a user-to-car route on the map current for the car named in a StartObserveRoute intent.
 * Car locations, user locations, the car-info stream and a 15-second ticker are combined into
 * (user, car) pairs. A pair passes only when the stored USER_TO_CAR route, read back from
 * CarRouteTypeObserver, has no points or one of its ends lies more than 50 m from the new
 * location. Each passing pair becomes a ShowRoute intent sent through intentsOut, and then the
 * UserToCar route type is published. The launched collection is kept in JobsHolder under a fixed
 * key.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import ru.belnolor.car.domain.interactor.CarInfoShowObserver
import ru.belnolor.cars.data.interactor.MapMediator
import ru.belnolor.cars.domain.entity.CarRouteParams
import ru.belnolor.cars.domain.entity.CarsMapRouteType
import ru.belnolor.cars.domain.entity.RouteId
import ru.belnolor.cars.domain.interactor.CarRouteTypeObserver
import ru.belnolor.cars.domain.interactor.CarRouteTypePublisher
import ru.belnolor.cars.presentation.data.JobsHolder
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.data.putJob
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.common.domain.entity.RouteData
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.timerFlow
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.data.vincentyDistance
import ru.belnolor.util.domain.DispatchersProvider

class StartObserveCarRouteEffect(
    private val userLocationInteractor: UserLocationInteractor,
    private val mapMediator: MapMediator,
    private val carInfoShowObserver: CarInfoShowObserver,
    private val carRouteTypePublisher: CarRouteTypePublisher,
    private val carRouteTypeObserver: CarRouteTypeObserver,
    private val jobsHolder: JobsHolder,
) : MapEffect<MapIntent.StartObserveRoute> {

    /**
     * Only action, scope and intentsOut are used here. Nothing is collected until launchIn at the
     * end, so the method returns at once.
     */
    override fun apply(
        action: MapIntent.StartObserveRoute,
        scope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        // Null car values are dropped, so combine cannot produce a pair until the car is known.
        val carLocations = mapMediator.observeCar(action.carId.value)
            .filterNotNull()
            .map { it.location.latLon }
        // Repeated identical user fixes are dropped before they reach combine.
        val userLocations = userLocationInteractor.getLocationUpdates()
            .distinctUntilChanged()
        val infoShow = carInfoShowObserver.observe()

        // The shown car info and the ticker only trigger a re-check of the route
        combine(carLocations, userLocations, infoShow, createLocationTicker()) { carLocation, userLocation, _, _ ->
            userLocation to carLocation
        }
            // Starts with the last known locations before the sources emit
            .onStart {
                // If either cache is missing, the seed emission is skipped and the flow waits for
                // combine, which needs one value from each of its four sources.
                val userLocationsCache = userLocationInteractor.cachedLocation?.latLon ?: return@onStart
                val carLocationsCache = mapMediator.getCar(action.carId.value)?.location?.latLon ?: return@onStart
                // The seed then goes through the same checks as later pairs. distinctUntilChanged
                // drops a pair equal to the previous one unless the route is outdated, so a ticker
                // re-emission of an unchanged pair still gets through when the route has gone
                // stale. filter then keeps only outdated pairs.
                emit(userLocationsCache to carLocationsCache)
            }
            .distinctUntilChanged { old, new -> old == new && !isRouteOutdated(new.first, new.second) }
            .filter { (userLocation, carLocation) -> isRouteOutdated(userLocation, carLocation) }
            .map { createShowRoute(it.first, it.second, action.carId.value) }
            .onEach {
                // The ShowRoute intent goes out before the route type is published.
                // createShowRoute has already read the stored route to decide zoomToRoute.
                intentsOut(listOf(it))
                // The route type is published with a null second argument, the same value
                // createShowRoute puts in the route parameters.
                carRouteTypePublisher.publishCarRouteType(RouteId.USER_TO_CAR to CarsMapRouteType.UserToCar(action.carId.value, null))
            }
            .ignoreFlowErrors()
            .launchIn(scope)
            .putJob(ROUTE_JOB_KEY, jobsHolder)
    }

    private fun createShowRoute(userLocation: LatLon, carLocation: LatLon, carId: String): MapIntent.ShowRoute {
        // The route counts as new when no USER_TO_CAR route is stored yet. Only then is
        // zoomToRoute true, and every later redraw is sent with false.
        val isNewRoute = getUserToCarRoute() == null
        val params = CarRouteParams(
            carRouteType = CarsMapRouteType.UserToCar(carId, null),
            originLocation = userLocation,
            destinationLocation = carLocation,
            zoomToRoute = isNewRoute
        )
        return MapIntent.ShowRoute(params)
    }

    private fun isRouteOutdated(userLocation: LatLon, carLocation: LatLon): Boolean {
        // The stored route's first point is taken as the user end and its last point as the car
        // end.
        val routePoints: List<LatLon> = getUserToCarRoute()?.points ?: emptyList()
        // The fallback points matter only for an empty route, and an empty route is reported
        // outdated anyway by the isEmpty check.
        val oldUserLocation = routePoints.firstOrNull() ?: LatLon(0.0, 0.0)
        val oldCarLocation = routePoints.lastOrNull() ?: LatLon(0.0, 0.0)
        // With the stored route starting 60 m from the new user location, 60 > 50 and the route is
        // outdated. At 30 m for the user and 20 m for the car, neither end exceeds the tolerance
        // and the pair is filtered out.
        return oldUserLocation.isDistanceExceeded(userLocation)
            || oldCarLocation.isDistanceExceeded(carLocation)
            || routePoints.isEmpty()
    }

    private fun LatLon.isDistanceExceeded(newLocation: LatLon): Boolean {
        // vincentyDistance gives the distance from this point to newLocation. A distance of
        // exactly 50 does not exceed the tolerance.
        val distance = vincentyDistance(lat, lon, newLocation.lat, newLocation.lon)
        return distance > TOLERANCE_IN_METERS
    }

    private fun getUserToCarRoute(): RouteData? = carRouteTypeObserver.getRoutes()[RouteId.USER_TO_CAR]

    /**
     * combine ignores the ticker's values. Each tick re-emits the latest pair, so the outdated
     * check runs again even when no location changes.
     */
    private fun createLocationTicker(): Flow<Int> = timerFlow(LOCATION_TICK_INTERVAL_MILLIS)

    private companion object {

        private const val TOLERANCE_IN_METERS = 50f
        // 15 * 1000 ms gives one tick every 15 seconds.
        private const val LOCATION_TICK_INTERVAL_MILLIS = 15 * 1000L
        // putJob stores the route job in jobsHolder under this key.
        private const val ROUTE_JOB_KEY = "route_observe"
    }
}
