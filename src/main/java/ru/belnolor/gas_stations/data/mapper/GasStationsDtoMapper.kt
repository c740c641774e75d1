/*
 * Turns the station list response into stations keyed by GasStationId, so they can be looked up by
 * id.
 */
package ru.belnolor.gas_stations.data.mapper

import ru.belnolor.gas_stations.data.dto.GasStationsResponseDto
import ru.belnolor.gas_stations.domain.entity.GasStation
import ru.belnolor.gas_stations.domain.entity.GasStationId
import ru.belnolor.util.data.LatLon

/**
 * Stations without an id or a point are dropped; a type other than "E_100" is OTHER.
 */
class GasStationsDtoMapper {
    /**
     * A null list yields an empty map; if two stations share an id, toMap keeps the later one.
     */
    fun map(dto: GasStationsResponseDto): Map<GasStationId, GasStation> =
        dto.stations.orEmpty().mapNotNull { station ->
            val id = station.id ?: return@mapNotNull null
            val lat = station.lat ?: return@mapNotNull null
            val lon = station.lon ?: return@mapNotNull null
            // The comparison ignores case, so "e_100" is E_100 too; a null type never equals the
            // literal and becomes OTHER.
            val type = if (station.type.equals("E_100", ignoreCase = true)) GasStation.TYPE.E_100 else GasStation.TYPE.OTHER
            GasStationId(id) to GasStation(GasStationId(id), LatLon(lat, lon), type)
        }.toMap()
}
