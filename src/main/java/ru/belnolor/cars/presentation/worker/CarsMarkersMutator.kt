/*
 * Sorts one car's marker data into map layers: highlight circles go under CAR_HIGHLIGHT, lock
 * markers under LOCKS, model markers under FUEL and every other type under CARS.
 */
package ru.belnolor.cars.presentation.worker

import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.CarHighlight
import ru.belnolor.cars.domain.entity.marker.CarDataType
import ru.belnolor.cars.domain.entity.marker.CarMarkersData
import ru.belnolor.deli_dgis.data.DGisCircles
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.map_new.domain.object_ids.CircleId
import ru.belnolor.map_new.domain.object_ids.MarkerId

internal class CarsMarkersMutator {

    fun distributeMarkers(
        markersResult: MutableMap<MarkerId, MutableList<DGisMarkers.Options>>,
        highlightsResult: MutableMap<CircleId, MutableList<DGisCircles.Options>>,
        carMarkersData: CarMarkersData,
        visibleTypes: List<CarDataType>,
        visibleTypesWhitelist: Map<CarId, List<CarDataType>>
    ) {
        // A whitelist entry for this car replaces the general visible types entirely; for example,
        // a car whitelisted for only HIGHLIGHT gets just its circle even if visibleTypes also
        // lists LOCK.
        val visibleByCar = visibleTypesWhitelist[carMarkersData.id] ?: visibleTypes

        visibleByCar.forEach { type ->
            val options = carMarkersData.options
            // Nothing is added when the target layer key is absent from the result map, and marker
            // types with no option for this car are skipped.
            when (type) {
                CarDataType.HIGHLIGHT -> highlightsResult[CircleId.CAR_HIGHLIGHT]?.add(carMarkersData.highlight)

                CarDataType.LOCK -> options[type]?.let { markersResult[MarkerId.LOCKS]?.add(it) }

                CarDataType.MODEL -> options[type]?.let { markersResult[MarkerId.FUEL]?.add(it) }

                else -> options[type]?.let { markersResult[MarkerId.CARS]?.add(it) }
            }
        }
    }
}
