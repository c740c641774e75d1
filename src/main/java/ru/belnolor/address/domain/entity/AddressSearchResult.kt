package ru.belnolor.address.domain.entity

import ru.belnolor.address.navigation.AddressSearchPayload
import ru.belnolor.util.data.LatLon

/**
 * What the address search ends with: a chosen point, or the wish to pick one on the map.
 */
sealed class AddressSearchResult {
    abstract val payload: AddressSearchPayload?

    data class Map(override val payload: AddressSearchPayload?) : AddressSearchResult()

    data class Address(
        val location: LatLon,
        override val payload: AddressSearchPayload?,
    ) : AddressSearchResult() {
        val latLon: LatLon get() = location
    }
}
