/*
 * Repository contract for zones of one type. Unlike the interactor, it returns non-null zones, and
 * each call chooses whether the cache is allowed.
 */
package ru.belnolor.geo_zones.domain.repo

import kotlinx.coroutines.flow.Flow
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneType

interface GeoZonesRepo {

    suspend fun observeZones(type: GeoZoneType, allowCache: Boolean): Flow<GeoZone>

    suspend fun getZones(type: GeoZoneType, allowCache: Boolean): GeoZone

    suspend fun refreshZones(type: GeoZoneType)
}
