/*
 * Turns a route response into RouteData whose geometry is the start point, then the decoded
 * polyline points, then the end point.
 */
package ru.belnolor.cars.data.mapper

import ru.belnolor.cars.data.dto.RouteResponse
import ru.belnolor.common.data.mapper.PolylineDecoder
import ru.belnolor.common.domain.entity.RouteData
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.extensions.orZeroFloat
import ru.belnolor.util.extensions.orZeroLong

class RouteDtoMapper(
    private val polylineDecoder: PolylineDecoder,
) {
    fun toRouteData(
        dto: RouteResponse,
        from: LatLon,
        to: LatLon,
    ): RouteData {
        val route = dto.route
        // A missing route yields only from and to, with duration and distance falling back through
        // orZeroLong and orZeroFloat.
        val polyline = route?.geometry?.polyline.orEmpty()

        val routePoints = listOf(from) + polylineDecoder.decode(polyline) + to
        val center = routePoints.getOrNull(routePoints.size / 2) ?: routePoints.firstOrNull()

        return RouteData(
          geometry = routePoints,
          center = center,
          duration = route?.duration?.toLong().orZeroLong(),
          distance = route?.distance?.toFloat().orZeroFloat(),
        )
    }
}
