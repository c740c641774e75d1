/*
 * Starts a ride to the gas station with the given id.
 */
package ru.belnolor.gas_stations.domain.interactor

interface StartRideToGasStationInteractor {
    suspend fun startRideToGasStation(stationId: String)
}
