/*
 * Contract for loading, refreshing and observing zones of one type. Results may be null, and
 * observing does not allow the cache unless asked.
 */
package ru.belnolor.geo_zones.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneType

interface GeoZonesInteractor {

    suspend fun loadZones(type: GeoZoneType, allowCache: Boolean): GeoZone?

    suspend fun refreshZones(type: GeoZoneType)

    suspend fun observeZones(type: GeoZoneType, allowCache: Boolean = false): Flow<GeoZone?>
}
