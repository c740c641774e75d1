/*
 * Maps a nullable LocationDto to a domain Location. Coordinates are handed to
 * CoordinatesDtoMapper, while the texts are read here.
 */
package ru.belnolor.common.data.mapper

import ru.belnolor.common.data.dto.LocationDto
import ru.belnolor.common.domain.entity.Location

/**
 * rotation is not carried over, because Location has no field for it.
 */
class LocationDtoMapper(private val coordinatesDtoMapper: CoordinatesDtoMapper) {

    /**
     * Missing coordinates fall back to 0,0; missing texts become empty.
     */
    fun map(dto: LocationDto?): Location = Location(
        latLon = coordinatesDtoMapper.toLatLon(dto?.latLon),
        address = dto?.address.orEmpty(),
        description = dto?.description.orEmpty(),
    )
}
