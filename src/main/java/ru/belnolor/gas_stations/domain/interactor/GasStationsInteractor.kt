/*
 * Contract for reading gas stations keyed by id, finding one by its raw string id, and dropping
 * cached data.
 */
package ru.belnolor.gas_stations.domain.interactor

import ru.belnolor.gas_stations.domain.entity.GasStation
import ru.belnolor.gas_stations.domain.entity.GasStationId

interface GasStationsInteractor {
    suspend fun getStations(): Map<GasStationId, GasStation>

    suspend fun getStation(stationId: String): GasStation?

    fun clearCache()
}
