/*
 * Builds a display Address from a geocoding response, joining the address parts into two lines and
 * resolving coordinates through CoordinatesDtoMapper.
 */
package ru.belnolor.address.data.mapper

import ru.belnolor.address.data.dto.GetAddressResponseDto
import ru.belnolor.address.domain.entity.Address
import ru.belnolor.common.data.mapper.CoordinatesDtoMapper
import ru.belnolor.util.data.LatLon

class AddressEntityMapper(
    private val coordinatesMapper: CoordinatesDtoMapper
) {

    fun toAddress(
        dto: GetAddressResponseDto,
        fallbackLocation: LatLon,
    ): Address {
        // Null parts are dropped before joining. For example, street "Lenina" with no building
        // gives "Lenina", and with no address at all the line is "".
        val primary = listOfNotNull(
            dto.address?.street,
            dto.address?.building
        ).joinToString(", ")
        val secondary = listOfNotNull(
            dto.address?.city,
            dto.address?.country
        ).joinToString(", ")
        return Address(
            primary = primary,
            secondary = secondary,
            latLon = coordinatesMapper.toLatLon(dto.coordinates, fallbackLocation)
        )
    }

}
