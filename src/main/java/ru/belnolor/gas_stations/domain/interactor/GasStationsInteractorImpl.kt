/*
 * Fetches stations from the API on the IO dispatcher, maps them and keeps the map in an in-memory
 * cache that later calls reuse; single lookups read the same map.
 */
package ru.belnolor.gas_stations.domain.interactor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.belnolor.gas_stations.data.api.GasStationApi
import ru.belnolor.gas_stations.data.mapper.GasStationsDtoMapper
import ru.belnolor.gas_stations.domain.entity.GasStation
import ru.belnolor.gas_stations.domain.entity.GasStationId
import ru.belnolor.util.domain.InMemoryCache

class GasStationsInteractorImpl(
    private val api: GasStationApi,
    private val dtoMapper: GasStationsDtoMapper
) : GasStationsInteractor {

    private val cache = InMemoryCache<Map<GasStationId, GasStation>>()

    override fun clearCache() {
        cache.value = emptyMap()
    }

    override suspend fun getStations(): Map<GasStationId, GasStation> {
        var cached: Map<GasStationId, GasStation>? = cache.value
        // An empty map, whether set by clearCache or returned by the API, counts as a miss and
        // triggers a new fetch.
        if (cached?.isEmpty() == true) {
            cached = null
        }

        return cached ?: withContext(Dispatchers.IO) {
            api.getStations()
                .run(dtoMapper::map)
                .also { cache.value = it }
        }
    }

    override suspend fun getStation(stationId: String): GasStation? {
        // Wraps the id so it matches the map keys; unknown ids give null.
        return getStations()[GasStationId(stationId)]
    }

}
