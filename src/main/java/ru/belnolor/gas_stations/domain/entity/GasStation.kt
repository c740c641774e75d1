package ru.belnolor.gas_stations.domain.entity

import ru.belnolor.util.data.LatLon

/** A gas station on the map; [type] tells the partner stations (E_100) from the others. */
data class GasStation(
    val id: GasStationId,
    val location: LatLon,
    val type: TYPE,
) {
    enum class TYPE { E_100, OTHER }
}
