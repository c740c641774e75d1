/*
 * Converts a map area's two corners into a Bounds DTO with an east (right) and a west (left) edge,
 * each given as its north and south point. It returns null if the area or either corner is
 * missing.
 */
package ru.belnolor.cars.data.mapper

import ru.belnolor.cars.data.dto.Bounds
import ru.belnolor.common.data.dto.LatLonDto
import ru.belnolor.util.data.MapArea

class MapAreaBoundsDtoMapper {
    fun toBounds(mapArea: MapArea?): Bounds? {
        val northEast = mapArea?.northEast
        val southWest = mapArea?.southWest

        return if (northEast != null && southWest != null) {
            Bounds(
                right = Bounds.BoundSide(
                    LatLonDto(northEast.lat, northEast.lon),
                    LatLonDto(southWest.lat, northEast.lon),
                ),
                left = Bounds.BoundSide(
                    LatLonDto(northEast.lat, southWest.lon),
                    LatLonDto(southWest.lat, southWest.lon),
                ),
            )
        } else null
    }
}
