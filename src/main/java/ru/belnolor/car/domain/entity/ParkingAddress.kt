/*
 * Parking spot with address parts, coordinates and availability; the outer class is not a data
 * class, so its equality is by reference.
 */
package ru.belnolor.car.domain.entity

import ru.belnolor.util.data.LatLon

class ParkingAddress(
    val address: Address,
    val coordinates: LatLon,
    val isParkingAvailable: Boolean
) {
    data class Address(
        val country: String,
        val city: String,
        val region: String,
        val street: String,
        val building: String,
        val formatted: String,
    )
}
