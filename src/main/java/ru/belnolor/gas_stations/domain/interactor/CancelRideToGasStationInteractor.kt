/*
 * Ends the ride to a gas station and publishes the rent afterwards.
 */
package ru.belnolor.gas_stations.domain.interactor

interface CancelRideToGasStationInteractor {
    suspend fun cancelRide()
}
