package ru.belnolor.common.domain.entity.rent_route

import java.io.Serializable
import java.util.Date

/** The period a ride's route covers and how it is shown on the map; passed in screen params. */
data class RouteParamsDate(
    val start: Date,
    val end: Date,
    val mapType: MapRouteType?,
) : Serializable {
    val startDate: Date get() = start
    val endDate: Date get() = end
    val mapRouteType: MapRouteType? get() = mapType
}
