package ru.belnolor.settings.domain.repo

import ru.belnolor.settings.domain.entity.Region

interface RegionsRepo {

    /**
     * Returns the regions in the server's order.
     */
    suspend fun getRegions(allowCache: Boolean): List<Region>

    fun clearCache()

    suspend fun getRegion(regionId: String)
}
