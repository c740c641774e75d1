package ru.belnolor.fix.domain.entity

import ru.belnolor.util.data.LatLon

/**
 * One fixed-price request: the car, its fix tariff and the destination under the pin.
 */
data class FixInfoRequestData(
    val carId: String,
    val tariffId: String,
    val coordinates: LatLon,
)
