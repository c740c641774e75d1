/*
 * Holds gas station marker options, with GAS_STATIONS as the default marker id.
 */
package ru.belnolor.cars.domain.entity.marker

import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.map_new.domain.object_ids.MarkerId

internal data class GasStationsMarkers(
    val markerId: MarkerId = MarkerId.GAS_STATIONS,
    val options: List<DGisMarkers.Options>
) {

    companion object {
        /**
         * Gives the default id with an empty options list.
         */
        fun createDefault() = GasStationsMarkers(
            options = listOf()
        )
    }
}
