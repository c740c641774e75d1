package ru.belnolor.common.domain.entity

import ru.belnolor.util.data.LatLon

/**
 * A route on the map: its [geometry] points from start to end, the [center] its label sits at (the
 * middle point), its [duration] in seconds and [distance] in metres.
 */
data class RouteData(
    val geometry: List<LatLon>,
    val center: LatLon?,
    val duration: Long,
    val distance: Float,
) {
    val points: List<LatLon> get() = geometry
    val location: LatLon? get() = center
}
