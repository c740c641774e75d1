package ru.belnolor.cars.domain.entity

import ru.belnolor.util.data.LatLon

/**
 * The cars map's camera: where it looks, the visible area, the wider area cars are listed for,
 * and the paddings the map keeps.
 */
data class CarsMapCamera(
    val position: LatLon,
    val zoom: Float,
    val visibleArea: Area,
    val listArea: Area,
    val paddingHorizontal: Int,
    val paddingVertical: Int,
    val rotation: Double,
) {
    data class Area(val southwest: LatLon, val northeast: LatLon)
}
