/*
 * Turns the add-parking start parameters into domain ParkingData by deserializing the stored
 * parking field and handing the resulting DTO to the DTO mapper.
 */
package ru.belnolor.car.presentation.parking.mapper

import ru.belnolor.car.data.mapper.add_parking.ParkingDtoMapper
import ru.belnolor.car.navigation.add_parking.AddParkingStartParams
import ru.belnolor.core.navigation.FieldSerializer
import ru.belnolor.rent.data.dto.parking.ParkingDto
import ru.belnolor.rent.domain.entity.ParkingData

class AddParkingDataMapper(
    private val serializer: FieldSerializer,
    private val parkingDtoMapper: ParkingDtoMapper,
) {

    fun toParkingData(params: AddParkingStartParams): ParkingData {
        // serializedParking must deserialize to a ParkingDto, otherwise the cast throws
        // ClassCastException.
        val parkingDto = serializer.deserialize(params.serializedParking) as ParkingDto
        return parkingDtoMapper.toParkingData(parkingDto)
    }
}
