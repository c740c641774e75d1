/*
 * Wraps an optional coordinate into a car park request body, and leaves the coordinates null when
 * none is given.
 */
package ru.belnolor.car.data.mapper

import ru.belnolor.car.data.dto.rent_stop_map.CarParkRequest
import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.util.data.LatLon

class CarParkRequestDtoMapper {

    fun map(latLon: LatLon?): CarParkRequest {
        return CarParkRequest(latLon?.let { LatLonDto(it.lat, it.lon) })
    }
}
