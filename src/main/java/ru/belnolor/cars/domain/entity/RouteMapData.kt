package ru.belnolor.cars.domain.entity

import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.data.DGisPolyline
import ru.belnolor.map_new.domain.object_ids.MarkerId
import ru.belnolor.map_new.domain.object_ids.PolylineId

/** A route as the map draws it: its line, and the marker with its duration. */
data class RouteMapData(
    val route: Route,
    val info: Info,
) {
    data class Route(val polylineId: PolylineId, val options: DGisPolyline.Options)

    data class Info(val markerId: MarkerId, val options: List<DGisMarkers.Options>)
}
