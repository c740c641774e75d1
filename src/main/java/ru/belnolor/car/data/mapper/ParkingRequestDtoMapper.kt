/*
 * Converts between parking DTOs and domain values: mapRequest builds the request from coordinates
 * and a state string, and mapParking turns the response into a ParkingAddress, filling any gaps
 * with defaults.
 */
package ru.belnolor.car.data.mapper

import ru.belnolor.car.data.dto.rent_stop_map.ParkingRequest
import ru.belnolor.car.data.dto.rent_stop_map.ParkingResponse
import ru.belnolor.car.domain.entity.ParkingAddress
import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.data.orZero
import ru.belnolor.util.extensions.orFalse

class ParkingRequestDtoMapper {

    fun mapRequest(
        latLon: LatLon,
        state: String,
    ): ParkingRequest {
        return ParkingRequest(
            coordinates = LatLonDto(
                latLon.lat,
                latLon.lon,
            ),
            state = state,
        )
    }

    /**
     * A null address, or any null field inside it, becomes an empty string, so every part of the
     * domain address is non-null.
     */
    private fun mapAddress(address: ParkingResponse.Address?): ParkingAddress.Address {
       return ParkingAddress.Address(
           country = address?.country ?: "",
           city = address?.city ?: "",
           region = address?.region ?: "",
           street = address?.street ?: "",
           building = address?.building ?: "",
           formatted = address?.formatted ?: "",
       )
    }

    /**
     * Missing coordinates fall back through orZero, and a missing availability flag counts as
     * false, meaning parking is shown as unavailable.
     */
    fun mapParking(response: ParkingResponse): ParkingAddress {
        return ParkingAddress(
            address = mapAddress(response.address),
            coordinates = response.coordinates.orZero(),
            isParkingAvailable = response.isParkingAvailable.orFalse(),
        )
    }
}
