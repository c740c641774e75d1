/*
 * Talks to GeocodeApi in both directions, mapping coordinates to an Address and a text address to
 * a LatLon. Coordinates are sent as strings, and responses are converted by AddressEntityMapper
 * and CoordinatesDtoMapper.
 */
package ru.belnolor.address.data.repo

import ru.belnolor.address.data.api.GeocodeApi
import ru.belnolor.address.data.mapper.AddressEntityMapper
import ru.belnolor.address.domain.entity.Address
import ru.belnolor.address.domain.repo.GeocodeRepo
import ru.belnolor.common.data.mapper.CoordinatesDtoMapper
import ru.belnolor.util.data.LatLon

class GeocodeRepoImpl(
    private val geocodeApi: GeocodeApi,
    private val addressMapper: AddressEntityMapper,
    private val coordinatesMapper: CoordinatesDtoMapper
) : GeocodeRepo {

    /**
     * Double.toString formats the coordinates, and the requested latLon is handed to the mapper as
     * its fallback location.
     */
    override suspend fun geocode(latLon: LatLon): Address {
        return geocodeApi.getAddress(
            lat = latLon.lat.toString(),
            lon = latLon.lon.toString()
        ).let { addressMapper.toAddress(it, latLon) }
    }

    /**
     * Unlike geocode, no fallback location is passed to toLatLon here.
     */
    override suspend fun reverseGeocode(address: String): LatLon {
        return geocodeApi.getCoordinates(address)
            .run { coordinatesMapper.toLatLon(coordinates) }
    }

}
