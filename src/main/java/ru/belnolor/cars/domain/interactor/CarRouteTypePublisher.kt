package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.CarsMapRouteType
import ru.belnolor.cars.domain.entity.RouteId
import ru.belnolor.common.domain.entity.RouteData

interface CarRouteTypePublisher {
    /** Stores a loaded route, or drops it when the route is null. */
    fun publish(route: Pair<RouteId, RouteData?>)

    /** Stores what a route leads to, or drops it when the type is null. */
    fun publishCarRouteType(type: Pair<RouteId, CarsMapRouteType?>)
}
