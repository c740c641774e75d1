/*
 * Converts a map zoom value into a fixed level name by asking ZoomLevelMapper for a ZoomLevel and
 * turning each of its three cases into a string constant.
 */
package ru.belnolor.car.data.mapper.info

import ru.belnolor.map_new.presentation.mapper.ZoomLevel
import ru.belnolor.map_new.presentation.mapper.ZoomLevelMapper

class CarInfoZoomMapper(
    private val zoomLevelMapper: ZoomLevelMapper,
) {

    companion object {
        private const val CARS_INFO = "CARS_INFO"
        private const val CARS_DOT = "CARS_DOT"
        private const val UNKNOWN = "UNKNOWN"
    }

    /**
     * The when is exhaustive over ZoomLevel. A null zoom is passed straight to ZoomLevelMapper,
     * which decides its level.
     */
    fun toZoomLevelName(zoom: Float?): String = zoomLevelMapper.mapToZoomLevel(zoom).run {
        when (this) {
            ZoomLevel.CarsInfo -> CARS_INFO
            ZoomLevel.CarsDot -> CARS_DOT
            ZoomLevel.Unknown -> UNKNOWN
        }
    }

}
