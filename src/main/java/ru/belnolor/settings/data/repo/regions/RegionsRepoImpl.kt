/*
 * Fetches regions from RegionsApi, maps each to a domain Region and keeps the last mapped list in
 * an in-memory cache. getRegions serves that cache only when the caller allows it and it holds
 * something; otherwise it refetches and overwrites the cache.
 */
package ru.belnolor.settings.data.repo.regions

import androidx.compose.runtime.internal.StabilityInferred
import ru.belnolor.settings.data.api.RegionsApi
import ru.belnolor.settings.data.mapper.RegionEntityMapper
import ru.belnolor.settings.domain.entity.Region
import ru.belnolor.settings.domain.repo.RegionsRepo
import ru.belnolor.util.domain.InMemoryCache

@StabilityInferred(parameters = 0)
internal class RegionsRepoImpl(
    private val regionsApi: RegionsApi,
    private val regionEntityMapper: RegionEntityMapper
) : RegionsRepo {

    private val regionsCache = InMemoryCache<List<Region>>()

    /**
     * Stores an empty list instead of dropping the value; getRegions treats an empty list as a
     * miss, so the next call refetches.
     */
    override fun clearCache() = regionsCache.save(emptyList())

    override suspend fun getRegion(regionId: String) {
        regionsApi.getRegion(regionId)
    }

    override suspend fun getRegions(allowCache: Boolean): List<Region> {
        if (allowCache) {
            val cachedRegions = regionsCache.value

            // An empty cached list counts as a miss, so if the API returns no regions, every call
            // goes to the network again.
            if (!cachedRegions.isNullOrEmpty()) {
                return regionsCache.value.orEmpty()
            }
        }

        val regions = regionsApi.getRegions()
            .regions
            .map(regionEntityMapper::mapRegion)
        regionsCache.save(regions)

        return regions
    }
}
