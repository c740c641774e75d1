/*
 * Thin interactor that forwards zone observation and loading to the repository; refreshing first
 * asks the repository to refresh, then reads the zones with the cache disallowed.
 */
package ru.belnolor.geo_zones.data.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.geo_zones.domain.interactor.GeoZonesInteractor
import ru.belnolor.geo_zones.domain.repo.GeoZonesRepo

class GeoZonesInteractorImpl(private val repo: GeoZonesRepo) : GeoZonesInteractor {

    override suspend fun observeZones(type: GeoZoneType, allowCache: Boolean): Flow<GeoZone?> {
        return repo.observeZones(type, allowCache)
    }

    override suspend fun loadZones(type: GeoZoneType, allowCache: Boolean): GeoZone? {
        return repo.getZones(type, allowCache)
    }

    override suspend fun refreshZones(type: GeoZoneType) {
        repo.refreshZones(type)
        // Reads with allowCache false after the refresh; the returned zone is not used by this
        // method.
        repo.getZones(type, false)
    }
}
