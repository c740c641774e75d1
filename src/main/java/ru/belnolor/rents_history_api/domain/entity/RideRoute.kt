package ru.belnolor.rents_history_api.domain.entity

import java.io.Serializable

/** A trip's route: the encoded polyline and its start and finish markers. */
data class RideRoute(
    val polyline: String?,
    val start: RouteMarker.Start?,
    val finish: RouteMarker.Finish?,
) : Serializable {

    /** A route without a polyline has nothing to draw. */
    val isRouteEmpty: Boolean get() = polyline.isNullOrEmpty()
}
