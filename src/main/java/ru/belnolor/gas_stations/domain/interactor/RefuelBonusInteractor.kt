/*
 * Saves a rent id and checks a new rent id against the saved one.
 */
package ru.belnolor.gas_stations.domain.interactor

interface RefuelBonusInteractor {
    fun saveRentId(rentId: String)

    fun isRentIdChanged(rentId: String): Boolean
}
