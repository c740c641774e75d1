/*
 * Turns a zoom value into the car marker layers to show, either through ZoomLevelMapper's levels
 * or through a fixed threshold.
 */
package ru.belnolor.cars.presentation.mapper

import ru.belnolor.cars.domain.entity.marker.CarDataType
import ru.belnolor.map_new.presentation.mapper.ZoomLevel
import ru.belnolor.map_new.presentation.mapper.ZoomLevelMapper

class CarMarkerZoomTypesMapper(
    private val zoomLevelMapper: ZoomLevelMapper,
) {
    fun typesForLevel(zoom: Float): List<CarDataType> {
        return when (zoomLevelMapper.mapToZoomLevel(zoom)) {
            ZoomLevel.CarsDot -> listOf(CarDataType.DOT)
            ZoomLevel.CarsInfo -> listOf(CarDataType.MODEL, CarDataType.CAR, CarDataType.LOCK)
            // An Unknown level yields an empty list, so no car marker layer is shown.
            ZoomLevel.Unknown -> listOf()
        }
    }

    fun typesForZoom(zoom: Float): List<CarDataType> {
        // The threshold is inclusive: zoom 15.0 still gives DOT, while 15.01 gives CAR and LOCK.
        return if (zoom <= 15) {
            listOf(CarDataType.DOT)
        } else {
            listOf(
                CarDataType.CAR,
                CarDataType.LOCK,
            )
        }
    }
}
