package ru.belnolor.maas.domain

/** The MaaS offer of a vehicle, from the repo; errors reach the caller. */
class MaasInteractor(private val repo: MaasRepo) {
    suspend fun getMaasData(vehicleNumber: String): MaasData = repo.getMaasInfo(vehicleNumber)
}
