/*
 * Fetches Maas info for a vehicle number from the API and maps it to MaasData, and API failures
 * propagate to the caller uncaught.
 */
package ru.belnolor.maas.data

import ru.belnolor.maas.domain.MaasData
import ru.belnolor.maas.domain.MaasRepo

class MaasRepoImpl(
    private val api: MaasApi,
    private val mapper: MaasMapper
) : MaasRepo {

    override suspend fun getMaasInfo(vehicleNumber: String): MaasData {
        val response = api.getMaasInfo(vehicleNumber)
        return mapper.map(response)
    }
}
