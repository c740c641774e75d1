/*
 * Loads geo zones of each type from the API, maps the GeoJSON to a GeoZone and keeps the latest
 * zone per type in two places: an in-memory cache and a state flow that observers hold. Both
 * per-type maps are created lazily and filled with putIfAbsent, so concurrent callers share one
 * cache and one flow per type. Every fetch and every refresh goes through publishZone, which
 * updates the cache and the flow together.
 */
package ru.belnolor.geo_zones.data.repo

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.common.domain.exceptions.UnknownItemException
import ru.belnolor.geo_zones.data.api.GeoZonesApi
import ru.belnolor.geo_zones.data.mapper.GeoJsonFeatureMapper
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.geo_zones.domain.repo.GeoZonesRepo
import ru.belnolor.util.domain.InMemoryCache

internal class GeoZonesRepoImpl(
    private val api: GeoZonesApi,
    private val geoJsonFeatureMapper: GeoJsonFeatureMapper
) : GeoZonesRepo {

    private companion object {
        fun newCacheMap() = ConcurrentHashMap<GeoZoneType, InMemoryCache<GeoZone>>()
        fun newFlowMap() = ConcurrentHashMap<GeoZoneType, MutableStateFlow<GeoZone>>()
    }

    private val cacheMapLazy = lazy { newCacheMap() }
    private val flowMapLazy = lazy { newFlowMap() }

    private fun cacheFor(type: GeoZoneType): InMemoryCache<GeoZone> {
        val map = cacheMapLazy.value
        // If another thread stored an entry first, putIfAbsent returns that entry and the new
        // instance is dropped, so all callers get the same cache.
        return map[type] ?: InMemoryCache<GeoZone>().let {
            map.putIfAbsent(type, it) ?: it
        }
    }

    private fun emptyZone(type: GeoZoneType): GeoZone =
        GeoZone(type, emptyList(), emptyList(), emptyList())

    private fun flowFor(type: GeoZoneType): MutableStateFlow<GeoZone> {
        val map = flowMapLazy.value
        // A type that has never been loaded starts with an empty zone rather than null, so
        // collectors always have a value.
        return map[type] ?: MutableStateFlow(emptyZone(type)).let {
            map.putIfAbsent(type, it) ?: it
        }
    }

    private fun publishZone(type: GeoZoneType, zone: GeoZone) {
        cacheFor(type).value = zone
        val flow = flowFor(type)
        // Retries until the flow's value is swapped from whatever it currently holds to the new
        // zone.
        do {
            val current = flow.value
        } while (!flow.compareAndSet(current, zone))
    }

    override suspend fun observeZones(
        type: GeoZoneType,
        allowCache: Boolean
    ): MutableStateFlow<GeoZone> {
        // Loads first, so the returned flow holds fetched or cached data instead of the empty
        // starting zone.
        getZones(type, allowCache)
        return flowFor(type)
    }

    override suspend fun getZones(
        type: GeoZoneType,
        allowCache: Boolean
    ): GeoZone {

        if (allowCache) {
            val cache = cacheFor(type)

            val cachedValue = cache.value
            if (cachedValue != null) return cachedValue

            // A cache miss turns into a network fetch, and that fetch fills the cache for later
            // calls.
            return getZones(type = type, allowCache = false)
        } else {
            // Any type other than Driving, Parking or Paid throws UnknownItemException before any
            // request is made.
            val path = when (type) {
                is GeoZoneType.Driving -> "driving"
                is GeoZoneType.Parking -> "parking"
                is GeoZoneType.Paid -> "paidZones"
                else -> throw UnknownItemException(type)
            }

            val jsonObject = api.getGeoJson(path)

            val zone = geoJsonFeatureMapper.toGeoZone(type, jsonObject)
            publishZone(type = type, zone = zone)

            return zone
        }
    }

    /**
     * Publishes an empty zone rather than fetching again. The cache then holds that non-null empty
     * zone, so a later cached read returns it and does not call the API.
     */
    override suspend fun refreshZones(type: GeoZoneType) =
        publishZone(type = type, zone = emptyZone(type))

}
