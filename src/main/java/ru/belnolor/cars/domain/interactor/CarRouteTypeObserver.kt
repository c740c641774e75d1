package ru.belnolor.cars.domain.interactor

import ru.belnolor.cars.domain.entity.CarsMapRouteType
import ru.belnolor.cars.domain.entity.RouteId
import ru.belnolor.common.domain.entity.RouteData

/** The routes on the map: what each leads to, and the loaded route. */
interface CarRouteTypeObserver {
    fun getRouteTypes(): Map<RouteId, CarsMapRouteType>
    fun getRoutes(): Map<RouteId, RouteData>
}
