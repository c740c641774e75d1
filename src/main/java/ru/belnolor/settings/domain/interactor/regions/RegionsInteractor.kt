/*
 * Declares region operations: loading the region list, clearing stored regions, and finding the
 * user's current region.
 */
package ru.belnolor.settings.domain.interactor.regions

import ru.belnolor.settings.domain.entity.Region

/**
 * Региональность
 */
interface RegionsInteractor {

    suspend fun getRegions(allowCache: Boolean): List<Region>
    fun clear()
    suspend fun getCurrentRegion(): Region?
}
