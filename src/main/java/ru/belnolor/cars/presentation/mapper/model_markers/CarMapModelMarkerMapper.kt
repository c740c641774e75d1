/*
 * Contract for turning one car and its optional pin info into map marker options. It is
 * suspending, so implementations may load images.
 */
package ru.belnolor.cars.presentation.mapper.model_markers

import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarPinInfo
import ru.belnolor.deli_dgis.data.DGisMarkers

/**
 * Mapper that converts [Car] to [DGisMarkers.Options]
 */
internal interface CarMapModelMarkerMapper {
    suspend fun toModelMarker(index: Int, car: Car, carPin: CarPinInfo?): DGisMarkers.Options
}
