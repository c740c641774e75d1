/*
 * Wraps optional coordinates into a parking request; null coordinates give a request whose
 * location is null.
 */
package ru.belnolor.rent.data.mapper

import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.rent.data.dto.parking.ParkingRequest
import ru.belnolor.util.data.LatLon

internal class ParkingDtoMapper {

    fun toParkingRequest(coordinates: LatLon?): ParkingRequest {
        val dto = coordinates?.let { LatLonDto(lat = it.lat, lon = it.lon) }
        return ParkingRequest(dto)
    }
}
