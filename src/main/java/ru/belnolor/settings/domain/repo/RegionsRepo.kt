package ru.belnolor.settings.domain.repo

import ru.belnolor.settings.domain.entity.Region

interface RegionsRepo {

    /**
     * Returns regions keyed by String id, or null, which callers must handle.
     */
    suspend fun getRegions(allowCache: Boolean): Map<String, Region>?

    fun clearCache()

    suspend fun getRegion(regionId: String): Region?
}
