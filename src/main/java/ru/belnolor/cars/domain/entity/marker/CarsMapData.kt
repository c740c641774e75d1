/*
 * Collects the car-layer marker option lists, keyed by marker id, and the highlight circle lists,
 * keyed by circle id. Its factories pre-create an empty list for every known key.
 */
package ru.belnolor.cars.domain.entity.marker

import ru.belnolor.deli_dgis.data.DGisCircles
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.map_new.domain.object_ids.CircleId
import ru.belnolor.map_new.domain.object_ids.MarkerId

internal data class CarsMapData(
    val markers: Map<MarkerId, List<DGisMarkers.Options>>,
    val highlights: Map<CircleId, List<DGisCircles.Options>>,
) {

    companion object {
        /**
         * The default has three marker keys (CARS, FUEL, LOCKS) and one circle key, each mapped to
         * an empty list.
         */
        fun createDefault() = CarsMapData(
            markers = getDefaultMarkers(),
            highlights = getDefaultHighlights()
        )

        /**
         * Each call builds a new mutable map, so callers can fill its lists without touching
         * another caller's map. The result widens to the constructor's read-only types.
         */
        fun getDefaultMarkers(): MutableMap<MarkerId, MutableList<DGisMarkers.Options>> = mutableMapOf(
            MarkerId.CARS to mutableListOf<DGisMarkers.Options>(),
            MarkerId.FUEL to mutableListOf<DGisMarkers.Options>(),
            MarkerId.LOCKS to mutableListOf<DGisMarkers.Options>()
        )

        fun getDefaultHighlights(): MutableMap<CircleId, MutableList<DGisCircles.Options>> = mutableMapOf(
            CircleId.CAR_HIGHLIGHT to mutableListOf<DGisCircles.Options>()
        )
    }
}
