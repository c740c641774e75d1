/*
 * Picks which cached highlight marker options to show: with a focused car only that car's marker
 * is kept, otherwise only markers whose id matches a key in the cars map.
 */
package ru.belnolor.cars.presentation.worker

import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.deli_dgis.data.DGisMarkers

internal class CarsHighlightMarkersMutator {

    fun collectEffectiveOptions(
        markersCache: List<DGisMarkers.Options>,
        effectiveOptions: MutableList<DGisMarkers.Options>,
        focusedCarId: String?,
        cars: Map<CarId, *>
    ) {
        val filteredOptions = if (focusedCarId != null) {
            markersCache.filter { it.id == focusedCarId }
        } else {
            markersCache.filter { cars[CarId(it.id)] != null }
        }

        // Appends rather than replaces, so anything already in effectiveOptions stays in it.
        effectiveOptions.addAll(filteredOptions)
    }
}
