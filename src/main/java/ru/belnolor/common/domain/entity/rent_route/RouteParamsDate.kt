package ru.belnolor.common.domain.entity.rent_route

import java.io.Serializable
import java.util.Date

/** The period a ride's route covers and how it is shown on the map; passed in screen params. */
data class RouteParamsDate(
    val startDate: Date,
    val endDate: Date,
    val mapRouteType: MapRouteType?,
) : Serializable
