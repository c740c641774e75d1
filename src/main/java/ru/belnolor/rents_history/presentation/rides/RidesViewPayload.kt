package ru.belnolor.rents_history.presentation.rides

import ru.belnolor.rents_history.domain.entity.RideItem
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteData

/**
 * mapRoutes is keyed by rentId, since the mapper looks up each ride's route preview by it.
 */
data class RidesViewPayload(
    val rideItems: List<RideItem>,
    val mapRoutes: Map<String, MapRouteData>,
    val lockLoading: Boolean,
    val pageLoading: Boolean,
    val error: Boolean,
    val needReload: Boolean,
    val nextPageLink: String?,
    val currentPayRideId: String?,
    val paymentLoader: Boolean
)
