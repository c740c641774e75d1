/*
 * Holds region marker options, with REGIONS as the default marker id.
 */
package ru.belnolor.cars.domain.entity.marker

import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.map_new.domain.object_ids.MarkerId

class RegionsMapMarkers(
    val markerId: MarkerId = MarkerId.REGIONS,
    val options: List<DGisMarkers.Options>
) {

    companion object {
        /**
         * This is a plain class rather than a data class, so instances compare by identity. The
         * default has no options.
         */
        fun createDefault() = RegionsMapMarkers(
            options = listOf()
        )
    }
}
