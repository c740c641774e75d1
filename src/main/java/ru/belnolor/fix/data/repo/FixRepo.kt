/*
 * Converts domain request data into an API call and maps the fetched tariff response back into
 * FixInfo.
 */
package ru.belnolor.fix.data.repo

import ru.belnolor.fix.data.api.FixApi
import ru.belnolor.fix.data.mapper.FixTariffDtoMapper
import ru.belnolor.fix.domain.entity.FixInfo
import ru.belnolor.fix.domain.entity.FixInfoRequestData

class FixRepo(
    private val api: FixApi,
    private val mapper: FixTariffDtoMapper
) {

    suspend fun getInfo(data: FixInfoRequestData): FixInfo {
        val request = mapper.mapToFixTariffRequest(data)
        // Suspends until the API call returns, and any exception it throws reaches the caller
        // unchanged.
        val response = api.fetchFixTariff(request)
        return mapper.mapToFixInfo(response)
    }

}
