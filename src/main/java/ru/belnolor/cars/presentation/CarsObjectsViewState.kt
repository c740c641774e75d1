/*
 * Groups every kind of map object behind one immutable value: zones, cars, regions, an optional
 * destination area, routes, gas stations, POIs and car highlights. As a data class, two states are
 * equal only when all eight fields are equal.
 */
package ru.belnolor.cars.presentation

import ru.belnolor.cars.domain.entity.RouteId
import ru.belnolor.cars.domain.entity.RouteMapData
import ru.belnolor.map_new.domain.entity.GeoZoneData
import ru.belnolor.map_new.domain.object_ids.PolygonId
import ru.belnolor.cars.domain.entity.marker.CarHighlightMarkers
import ru.belnolor.cars.domain.entity.marker.CarsMapData
import ru.belnolor.cars.domain.entity.marker.GasStationsMarkers
import ru.belnolor.cars.domain.entity.marker.PoisMapData
import ru.belnolor.cars.domain.entity.marker.RegionsMapMarkers
import ru.belnolor.deli_dgis.data.DGisCircles

/**
 * A zone entry may map a polygon id to null rather than omit the key, and destinationArea is null
 * when no circle is set.
 */
internal data class CarsObjectsViewState(
    val zones: Map<PolygonId, GeoZoneData?>,
    val cars: CarsMapData,
    val regions: RegionsMapMarkers,
    val destinationArea: DGisCircles?,
    val routes: Map<RouteId, RouteMapData>,
    val gasStations: GasStationsMarkers,
    val pois: PoisMapData,
    val carsHighlight: CarHighlightMarkers,
)
