/*
 * Keeps two maps keyed by RouteId in state flows, one of route types and one of loaded routes.
 * Publishing null for an id removes that id.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ru.belnolor.cars.domain.entity.CarsMapRouteType
import ru.belnolor.cars.domain.entity.RouteId
import ru.belnolor.cars.domain.interactor.CarRouteTypeObserver
import ru.belnolor.cars.domain.interactor.CarRouteTypePublisher
import ru.belnolor.common.domain.entity.RouteData

/** Keeps, per route slot, what the route leads to and the route loaded for it. */
class CarRouteTypeInteractor : CarRouteTypeObserver, CarRouteTypePublisher {

    private val types = MutableStateFlow<Map<RouteId, CarsMapRouteType>>(emptyMap())
    private val routes = MutableStateFlow<Map<RouteId, RouteData>>(emptyMap())

    override fun getRouteTypes(): Map<RouteId, CarsMapRouteType> = types.value

    override fun getRoutes(): Map<RouteId, RouteData> = routes.value

    override fun publish(route: Pair<RouteId, RouteData?>) {
        val (id, data) = route
        // Null removes the slot's route, and any other value adds or replaces it. update retries
        // its read-modify-write, so concurrent publishes are not lost.
        routes.update { if (data == null) it - id else it + (id to data) }
    }

    override fun publishCarRouteType(type: Pair<RouteId, CarsMapRouteType?>) {
        val (id, routeType) = type
        types.update { if (routeType == null) it - id else it + (id to routeType) }
        // Clearing a type also drops that slot's route, so no route is left without a type;
        // setting a type keeps any route already loaded.
        if (routeType == null) routes.update { it - id }
    }
}
