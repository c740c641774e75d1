/*
 * Suspending conversions with non-null results: a point to its Address, and address text to a
 * point.
 */
package ru.belnolor.address.domain.repo

import ru.belnolor.address.domain.entity.Address
import ru.belnolor.util.data.LatLon

interface GeocodeRepo {
    suspend fun geocode(latLon: LatLon): Address

    suspend fun reverseGeocode(address: String): LatLon
}
