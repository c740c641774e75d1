/*
 * Fetches rent info from the API and stores each successful response in an in-memory cache that
 * getCachedRentInfo reads without a network call.
 */
package ru.belnolor.rents_long.data.repository.rent_info

import ru.belnolor.rents_long.data.network.api.LongRentApi
import ru.belnolor.rents_long_api.domain.entity.rent_info.RentInfo
import ru.belnolor.util.domain.InMemoryCache

internal class RentInfoRepository(
    private val api: LongRentApi,
    private val cache: InMemoryCache<RentInfo>
) {

    suspend fun fetchActualRentInfo(): RentInfo {
        val info = api.getRentInfo()
        // Skipped if getRentInfo throws, leaving the old value.
        cache.value = info
        return info
    }

    fun getCachedRentInfo() = cache.value
}
