package ru.belnolor.rents_history_api.navigation

import java.io.Serializable
import ru.belnolor.common.domain.entity.rent_route.RouteParamsDate
import ru.belnolor.rents_history_api.domain.entity.RideRoute
import ru.belnolor.rents_history_api.domain.entity.RideRouteStartSource

/**
 * Serializable bundle for a ride route screen, holding the rent id, its opening source, an already
 * loaded route and its date parameters.
 */
data class RideRouteStartParams(
    val rentId: String,
    val source: RideRouteStartSource,
    val rideRoutePath: RideRoute,
    val routeParamsDate: RouteParamsDate,
    val previewIncidents: List<Any> = emptyList()
) : Serializable
