package ru.belnolor.gas_stations.domain.repo

/**
 * Refuel steps of the current rent.
 */
interface GasStationRepo {
    suspend fun startRideToGasStation(stationId: String)

    suspend fun cancelRideToGasStation()

    suspend fun startRefuel()

    suspend fun finishRefuel()
}
