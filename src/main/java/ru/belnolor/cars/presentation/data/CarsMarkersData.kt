/*
 * Holds marker data keyed by car id together with a nullable set of icon URI strings.
 */
package ru.belnolor.cars.presentation.data

import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.marker.CarMarkersData

internal data class CarsMarkersData(
    val markersData: Map<CarId, CarMarkersData>,
    val unloadedCarIconUris: Set<String>?,
)
