/*
 * Builds a ride's route from its DTO, which may itself be null and then yields a route with no
 * polyline and no markers.
 */
package ru.belnolor.rents_history.data.mapper

import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.data.dto.RouteDto
import ru.belnolor.rents_history_api.domain.entity.RideRoute
import ru.belnolor.rents_history_api.domain.entity.RouteMarker
import ru.belnolor.util.data.LatLon

/** A ride's route: its polyline and a marker at each end the server gives coordinates for. */
internal class RideRouteDtoMapper {

    /**
     * The polyline is passed through as it is; each marker exists only when its end point converts
     * to a LatLon.
     */
    fun toRoutePath(dto: RouteDto?) = RideRoute(
        polyline = dto?.polyline,
        start = dto?.startPoint.toLatLon()?.let {
            RouteMarker.Start(iconDrawableId = R.drawable.ic_route_start, position = it)
        },
        finish = dto?.endPoint.toLatLon()?.let {
            RouteMarker.Finish(iconDrawableId = R.drawable.ic_route_finish, position = it)
        },
    )

    /**
     * Returns null unless both lat and lon are present, so a point with only one coordinate gets
     * no marker. For example, lat 55.7 with a null lon gives null.
     */
    private fun LatLonDto?.toLatLon(): LatLon? {
        val lat = this?.lat ?: return null
        val lon = this.lon ?: return null
        return LatLon(lat, lon)
    }
}
