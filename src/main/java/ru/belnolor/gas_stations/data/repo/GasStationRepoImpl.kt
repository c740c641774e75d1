package ru.belnolor.gas_stations.data.repo

import ru.belnolor.gas_stations.data.api.GasStationApi
import ru.belnolor.gas_stations.domain.repo.GasStationRepo

/**
 * The refuel steps of the current rent go straight to the server; the new rent state comes with
 * the next rent update.
 */
class GasStationRepoImpl(
    private val api: GasStationApi
) : GasStationRepo {

    override suspend fun startRideToGasStation(stationId: String) = api.startRideToGasStation(stationId)

    override suspend fun cancelRideToGasStation() = api.cancelRideToGasStation()

    override suspend fun startRefuel() = api.startRefuel()

    override suspend fun finishRefuel() = api.finishRefuel()
}
