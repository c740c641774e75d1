/*
 * Loads filters from the API and remembers the last successful result in an in-memory cache for
 * synchronous reads.
 */
package ru.belnolor.rents_long.data.repository.filter

import ru.belnolor.rents_long.data.network.api.LongRentApi
import ru.belnolor.rents_long_api.domain.entity.filter.Filters
import ru.belnolor.util.domain.InMemoryCache

internal class FilterRepository(
    private val api: LongRentApi,
    private val cache: InMemoryCache<Filters>
) {

    suspend fun fetchActualFilters(): Filters {
        val filters = api.getFilters()
        // Reached only when the call succeeds, so a thrown error keeps the previous cache.
        cache.value = filters
        return filters
    }

    fun getCachedFilters() = cache.value
}
