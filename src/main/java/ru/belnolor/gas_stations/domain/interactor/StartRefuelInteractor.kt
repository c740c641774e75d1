/*
 * Starts refuelling for the current rent as one suspend step.
 */
package ru.belnolor.gas_stations.domain.interactor

interface StartRefuelInteractor {
    suspend fun startRefuel()
}
