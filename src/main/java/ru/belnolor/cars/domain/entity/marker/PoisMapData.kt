/*
 * Holds POI marker option lists, split into pins and hints, each keyed by marker ids for layers
 * over or under cars.
 */
package ru.belnolor.cars.domain.entity.marker

import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.map_new.domain.object_ids.MarkerId

internal data class PoisMapData(
    val pinMarkers: Map<MarkerId, List<DGisMarkers.Options>>,
    val hintMarkers: Map<MarkerId, List<DGisMarkers.Options>>
) {

    companion object {
        /**
         * The default seeds all four over-cars and under-cars keys with empty lists, so a lookup
         * by those ids finds a list instead of null.
         */
        fun createDefault() = PoisMapData(
            pinMarkers = mapOf(
                MarkerId.POI_PINS_OVER_CARS to emptyList(),
                MarkerId.POI_PINS_UNDER_CARS to emptyList()
            ),
            hintMarkers = mapOf(
                MarkerId.POI_HINTS_OVER_CARS to emptyList(),
                MarkerId.POI_HINTS_UNDER_CARS to emptyList()
            )
        )
    }
}
