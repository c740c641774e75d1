/*
 * Cancels the refuel; the implementation ends the ride and republishes the rent.
 */
package ru.belnolor.gas_stations.domain.interactor

interface CancelRefuelInteractor {
    suspend fun execute()
}
