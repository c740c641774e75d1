/*
 * Turns a finished ride's route into map preview data: a colored line drawn through the route's
 * decoded points, plus start and finish markers. The start and finish coordinates come from the
 * route's own points when present, otherwise from the ends of the decoded line. A marker is built
 * only when both a route point (which supplies the icon) and a coordinate exist. If the route has
 * no line, the preview gets an empty line.
 */
package ru.belnolor.ride_route_ui.presentation.common.mapper

import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.data.DGisPolyline
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.design_system.components.map_preview.MapPreviewImageParameters
import ru.belnolor.common.data.mapper.PolylineDecoder
import ru.belnolor.rents_history_api.domain.entity.RideRoute
import ru.belnolor.ride_route_ui.R
import ru.belnolor.ride_route_ui.data.interactor.RoutePointMarkerFactory
import ru.belnolor.ride_route_ui.domain.entity.RideRoutePreview
import ru.belnolor.util.domain.ResourceManager

internal class RideRouteMapOptionsMapper(
    private val resourceManager: ResourceManager,
    private val polylineDecoder: PolylineDecoder,
    private val routePointMarkerFactory: RoutePointMarkerFactory,
) {

    /**
     * Marker ids are fixed, so every preview built here reuses the same two ids for its start and
     * finish markers.
     */
    companion object {
        private const val POLYLINE_WIDTH = 3F
        private const val START_MARKER_ID = "trip_start"
        private const val FINISH_MARKER_ID = "trip_finish"
    }

    /**
     * The optional image parameters are passed through unchanged into the result.
     */
    fun buildRoutePreview(
        rentId: String,
        route: RideRoute,
        parameters: MapPreviewImageParameters? = null,
    ): RideRoutePreview {
        // Stays null when the route has no encoded line, so every fallback below that reads from
        // points also gives null.
        val points = route.polyline?.let(polylineDecoder::decode)?.toList()
        val startPoint = route.start
        // For example, with no start position and decoded points [A, B, C], the line starts at A.
        val polylineStartPoint = startPoint?.position ?: points?.firstOrNull()
        val endPoint = route.finish
        val polylineFinishPoint = endPoint?.position ?: points?.lastOrNull()
        // Each decoded point is converted to map coordinates, and the line is drawn with the
        // module's route color and a width of 3.
        val polylineOptions = points
            ?.let { onPolylineCoordinates ->
                DGisPolyline.Options(
                    onPolylineCoordinates.map { it.toDGisCoordinates() },
                    resourceManager.getColor(R.color.ride_route_polyline),
                    POLYLINE_WIDTH,
                )
            }
            ?: DGisPolyline.Options.empty()
        // No start marker when the start coincides with the finish
        val startPointMarker = startPoint
            .takeIf { polylineStartPoint != polylineFinishPoint }
            ?.let { point ->
                polylineStartPoint?.let { coordinate ->
                    DGisMarkers.Options(
                        START_MARKER_ID,
                        false,
                        coordinate.toDGisCoordinates(),
                        DGisMarkers.Options.Icon(
                            routePointMarkerFactory.create(point)
                        ),
                    )
                }
            }
        // Unlike the start marker, the finish marker has no equality check, so on a loop route
        // only the finish is drawn. It is skipped when the route has no finish point, even if the
        // line has a last point.
        val endPointMarker = endPoint
            ?.let { point ->
                polylineFinishPoint?.let { coordinate ->
                    DGisMarkers.Options(
                        FINISH_MARKER_ID,
                        false,
                        coordinate.toDGisCoordinates(),
                        DGisMarkers.Options.Icon(
                            routePointMarkerFactory.create(point)
                        ),
                    )
                }
            }
        // The marker list always has two entries in start-then-finish order, and either entry may
        // be null.
        return RideRoutePreview(
            rentId,
            polylineOptions,
            listOf(startPointMarker, endPointMarker),
            parameters
        )
    }
}
