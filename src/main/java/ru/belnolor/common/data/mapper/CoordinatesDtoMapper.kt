/*
 * Converts between LatLon and LatLonDto, replacing incomplete DTOs with a fallback point.
 */
package ru.belnolor.common.data.mapper

import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.util.data.LatLon

class CoordinatesDtoMapper {

    fun toDto(entity: LatLon) = LatLonDto(entity.lat, entity.lon)

    fun toLatLon(dto: LatLonDto?, fallbackLocation: LatLon = LatLon(0.0, 0.0)) = with(dto) {
        // A null DTO or coordinate returns the fallback, which is (0.0, 0.0) unless one is passed.
        if (this?.lat == null || this.lon == null) {
            fallbackLocation
        } else {
            LatLon(lat, lon)
        }
    }
}
