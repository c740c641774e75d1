/*
 * Holds the rides screen's raw state: loaded ride items, map routes keyed by string, loading and
 * error flags, the next-page link and payment progress.
 */
package ru.belnolor.rents_history.presentation.rides

import ru.belnolor.rents_history.domain.entity.RideItem
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteData

data class RidesViewPayload(
    val items: List<RideItem>,
    val mapRoutes: MutableMap<String, MapRouteData>,
    val isLoading: Boolean,
    val isLoadingMore: Boolean,
    val hasError: Boolean,
    val hasRidesError: Boolean,
    val nextLink: String?,
    val payingRentId: String?,
    val isPaying: Boolean
)
