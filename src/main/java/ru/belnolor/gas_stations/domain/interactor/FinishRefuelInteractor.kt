/*
 * Finishes the current refuel as a single suspend step.
 */
package ru.belnolor.gas_stations.domain.interactor

interface FinishRefuelInteractor {
    suspend fun finishRefuel()
}
