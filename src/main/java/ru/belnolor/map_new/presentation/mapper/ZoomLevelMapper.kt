/*
 * Turns a camera zoom into a band: 15.0 gives CarsDot, 15.01 gives CarsInfo, and null, 10.0 or
 * anything lower gives Unknown.
 */
package ru.belnolor.map_new.presentation.mapper

class ZoomLevelMapper {

    fun mapToZoomLevel(zoom: Float?): ZoomLevel {
        return when {
            zoom == null -> ZoomLevel.Unknown
            zoom > 10f && zoom <= 15f -> {
                ZoomLevel.CarsDot
            }

            zoom > 15f -> ZoomLevel.CarsInfo

            else -> ZoomLevel.Unknown
        }
    }
}
