/*
 * Holds the marker options for car highlights under the CARS_HIGHLIGHT marker id, which is the
 * default.
 */
package ru.belnolor.cars.domain.entity.marker

import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.map_new.domain.object_ids.MarkerId

internal data class CarHighlightMarkers(
    val markerId: MarkerId = MarkerId.CARS_HIGHLIGHT,
    val options: List<DGisMarkers.Options>
) {

    companion object {
        /**
         * Gives the default id with an empty options list.
         */
        fun createDefault() = CarHighlightMarkers(
            options = listOf()
        )
    }
}
