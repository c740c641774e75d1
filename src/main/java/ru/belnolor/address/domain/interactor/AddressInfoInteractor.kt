/*
 * Converts address text to coordinates and coordinates to an Address; either suspending lookup may
 * return null.
 */
package ru.belnolor.address.domain.interactor

import ru.belnolor.address.domain.entity.Address
import ru.belnolor.util.data.LatLon

interface AddressInfoInteractor {
    suspend fun findCoordinates(address: String): LatLon?

    suspend fun findAddress(latLon: LatLon): Address?
}
