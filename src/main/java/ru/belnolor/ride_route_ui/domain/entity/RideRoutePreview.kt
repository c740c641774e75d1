package ru.belnolor.ride_route_ui.domain.entity

import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.data.DGisPolyline
import ru.belnolor.design_system.components.map_preview.MapPreviewImageParameters

/** What one route picture shows: the line, its start and finish pins, at the given size. */
data class RideRoutePreview(
    val previewId: String,
    val routePoints: DGisPolyline.Options,
    val markers: List<DGisMarkers.Options?>,
    val imageParameters: MapPreviewImageParameters?,
) {
    val pins: List<DGisMarkers.Options>
        get() = markers.filterNotNull()

    /** The camera frames the whole line and both pins. */
    val cameraPoints
        get() = routePoints.points + pins.map { it.position }
}
