package ru.belnolor.car.data.repo

import ru.belnolor.car.data.api.CarApi
import ru.belnolor.car.data.mapper.ParkingRequestDtoMapper
import ru.belnolor.car.domain.entity.ParkingAddress
import ru.belnolor.util.data.LatLon

class ParkingRequestRepo(
    private val carApi: CarApi,
    private val parkingRequestDtoMapper: ParkingRequestDtoMapper,
) {

    /** Whether the car may be parked at [location] for [state] ("park", "rentStop"), and the address there. */
    suspend fun requestParking(location: LatLon, state: String): ParkingAddress =
        parkingRequestDtoMapper.mapParking(carApi.requestParking(parkingRequestDtoMapper.mapRequest(location, state)))
}
