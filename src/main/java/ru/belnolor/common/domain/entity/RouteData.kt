package ru.belnolor.common.domain.entity

import ru.belnolor.util.data.LatLon

/**
 * A route on the map: its [points] from start to end, the [location] its label sits at (the middle
 * point), its [duration] in seconds and [distance] in metres.
 */
data class RouteData(
    val points: List<LatLon>,
    val location: LatLon?,
    val duration: Long,
    val distance: Float,
)
