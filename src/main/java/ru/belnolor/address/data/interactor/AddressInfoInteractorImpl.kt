/*
 * Passes lookups straight to GeocodeRepo: findCoordinates sends the text address to
 * reverseGeocode, and findAddress sends the coordinates to geocode, returning whatever the
 * repository yields unchanged.
 */
package ru.belnolor.address.data.interactor

import ru.belnolor.address.domain.entity.Address
import ru.belnolor.address.domain.interactor.AddressInfoInteractor
import ru.belnolor.address.domain.repo.GeocodeRepo
import ru.belnolor.util.data.LatLon

class AddressInfoInteractorImpl(
    private val geocodeRepo: GeocodeRepo,
) : AddressInfoInteractor {

    override suspend fun findCoordinates(address: String): LatLon? {
        return geocodeRepo.reverseGeocode(address)
    }

    override suspend fun findAddress(latLon: LatLon): Address? {
        return geocodeRepo.geocode(latLon)
    }

}
