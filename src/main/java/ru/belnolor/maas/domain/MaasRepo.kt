/*
 * MaasInteractor reads a vehicle's offer through this, and MaasFeatureModule supplies
 * MaasRepoImpl.
 */
package ru.belnolor.maas.domain

interface MaasRepo {
    suspend fun getMaasInfo(vehicleNumber: String): MaasData
}
