/*
 * Maps each group id of circles, markers, polygons and polylines to the name of a map source, and
 * keeps the full list of those sources. The Show commands look up a name through the four lookup
 * functions when they hand a group to the helper. The sources property returns the same names,
 * each paired with an anchor string, from a list built once on first read.
 */
package ru.belnolor.map_new.domain

import ru.belnolor.deli_dgis.data.DGisSource
import ru.belnolor.map_new.domain.object_ids.CircleId
import ru.belnolor.map_new.domain.object_ids.MarkerId
import ru.belnolor.map_new.domain.object_ids.PolygonId
import ru.belnolor.map_new.domain.object_ids.PolylineId

object Sources {

    /**
     * The default lazy is synchronized, so createSources runs at most once, and every read of
     * sources returns that same list.
     */
    private val sourcesLazy: Lazy<List<DGisSource>> = lazy { createSources() }

    private fun createSources(): List<DGisSource> {
        // Every name a lookup function returns appears here and must match exactly. Circle and
        // polygon names are paired with "zonesAnchor", and marker and polyline names with
        // "markersAnchor". "deli-cars-highlight" (circle) and "deli-cars-highlights" (marker)
        // differ by one letter.
        return listOf(
            DGisSource("deli-zone-driving", "zonesAnchor"),
            DGisSource("deli-zone-parking", "zonesAnchor"),
            DGisSource("deli-zone-paid", "zonesAnchor"),
            DGisSource("deli-zone-transit", "zonesAnchor"),
            DGisSource("deli-cars-highlight", "zonesAnchor"),
            DGisSource("deli-fix-area", "zonesAnchor"),
            DGisSource("deli-poi-pins-under-cars", "markersAnchor"),
            DGisSource("deli-poi-text-under-cars", "markersAnchor"),
            DGisSource("deli-gas-stations", "markersAnchor"),
            DGisSource("deli-cars-highlights", "markersAnchor"),
            DGisSource("deli-car-route", "markersAnchor"),
            DGisSource("deli-station-route", "markersAnchor"),
            DGisSource("deli-cars", "markersAnchor"),
            DGisSource("deli-cars-locks", "markersAnchor"),
            DGisSource("deli-cars-fuel", "markersAnchor"),
            DGisSource("deli-poi-pins-over-cars", "markersAnchor"),
            DGisSource("deli-poi-text-over-cars", "markersAnchor"),
            DGisSource("deli-trip-pins", "markersAnchor"),
            DGisSource("deli-car-route-distance", "markersAnchor"),
            DGisSource("deli-car-route-incidents", "markersAnchor"),
            DGisSource("deli-station-route-distance", "markersAnchor"),
            DGisSource("deli-zone-pins", "markersAnchor"),
            DGisSource("deli-regions", "markersAnchor"),
        )
    }

    /**
     * The when has no else branch, so a new CircleId value needs its own branch here and a
     * matching entry in createSources.
     */
    fun circleSourceName(id: CircleId): String = when (id) {
        CircleId.FIX_AREA -> "deli-fix-area"
        CircleId.CAR_HIGHLIGHT -> "deli-cars-highlight"
    }

    /**
     * Each of the 15 branches gives a distinct name, but the wording can differ from the id: the
     * POI_HINTS ids map to "poi-text" names, and RENT_ROUTE_INCIDENTS maps to
     * "deli-car-route-incidents".
     */
    fun markerSourceName(id: MarkerId): String = when (id) {
        MarkerId.REGIONS -> "deli-regions"
        MarkerId.GAS_STATIONS -> "deli-gas-stations"
        MarkerId.CARS -> "deli-cars"
        MarkerId.CARS_HIGHLIGHT -> "deli-cars-highlights"
        MarkerId.FUEL -> "deli-cars-fuel"
        MarkerId.LOCKS -> "deli-cars-locks"
        MarkerId.CAR_ROUTE_DISTANCE -> "deli-car-route-distance"
        MarkerId.STATION_ROUTE_DISTANCE -> "deli-station-route-distance"
        MarkerId.TRIP_PINS -> "deli-trip-pins"
        MarkerId.ZONE_PIN -> "deli-zone-pins"
        MarkerId.POI_PINS_OVER_CARS -> "deli-poi-pins-over-cars"
        MarkerId.POI_HINTS_OVER_CARS -> "deli-poi-text-over-cars"
        MarkerId.POI_PINS_UNDER_CARS -> "deli-poi-pins-under-cars"
        MarkerId.POI_HINTS_UNDER_CARS -> "deli-poi-text-under-cars"
        MarkerId.RENT_ROUTE_INCIDENTS -> "deli-car-route-incidents"
    }

    /**
     * All four polygon names are paired with "zonesAnchor" in the list.
     */
    fun polygonSourceName(id: PolygonId): String = when (id) {
        PolygonId.DRIVING -> "deli-zone-driving"
        PolygonId.PARKING -> "deli-zone-parking"
        PolygonId.PAID -> "deli-zone-paid"
        PolygonId.TRANSIT -> "deli-zone-transit"
    }

    /**
     * Both polyline names are paired with "markersAnchor", unlike the polygon names.
     */
    fun polylineSourceName(id: PolylineId): String = when (id) {
        PolylineId.STATION_ROUTE -> "deli-station-route"
        PolylineId.CAR_ROUTE -> "deli-car-route"
    }

    val sources: List<DGisSource>
        get() = sourcesLazy.value
}
