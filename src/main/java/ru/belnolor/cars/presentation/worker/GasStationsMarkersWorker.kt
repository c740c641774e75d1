/*
 * Builds gas-station marker options for the map in two steps. buildData turns every station into
 * marker options on the default dispatcher and saves them in markersCache, keyed by station id.
 * createMarkers then reads that cache each time and picks markers for the current camera,
 * free-cars mode, navigation mode and rent. Until buildData has saved anything, createMarkers
 * returns no station markers. Each chosen marker gets a new icon and alpha, and the station being
 * refueled at is marked out.
 */
package ru.belnolor.cars.presentation.worker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.entity.marker.GasStationsMarkers
import ru.belnolor.cars.presentation.mapper.GasStationsMapper
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.data.DGisRegion
import ru.belnolor.deli_dgis.extensions.distance
import ru.belnolor.gas_stations.domain.entity.GasStation
import ru.belnolor.gas_stations.domain.entity.GasStationId
import ru.belnolor.map_new.domain.entity.MapCamera
import ru.belnolor.map_new.domain.entity.NavigationMode
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.extensions.isInArray
import ru.belnolor.util.extensions.orFalse

internal class GasStationsMarkersWorker(
    private val mapper: GasStationsMapper,
    private val rentObserver: RentObserver,
) {
    private val markersCache = InMemoryCache<Map<GasStationId, DGisMarkers.Options>>()

    /**
     * The index is each station's position in the map's value iteration order, and it is passed on
     * to mapper.createOptions.
     */
    suspend fun buildData(gasStations: Map<GasStationId, GasStation>) = withContext(Dispatchers.Default) {
        markersCache.save(
            gasStations.values
                .mapIndexed { index, station ->
                    station.id to mapper.createOptions(index, station)
                }
                .toMap(),
        )
    }

    fun createMarkers(
        camera: MapCamera?,
        freeCarsMode: FreeCarsMode,
        navigationMode: NavigationMode,
    ): GasStationsMarkers {
        var markers = GasStationsMarkers.createDefault()
        val cache = markersCache.value.orEmpty()
        // Both On and AwaitingOn hide the gas stations.
        val isFreeCarsModeMode = freeCarsMode.isInArray(FreeCarsMode.On, FreeCarsMode.AwaitingOn)
        val isNavigationMode = navigationMode is NavigationMode.Enabled
        // With no camera there is no zoom or visible region to work with, so the default markers
        // are returned.
        if (camera == null || isFreeCarsModeMode || isNavigationMode) return markers

        val rent = rentObserver.rent
        val resultMarkers = when {
            // Markers are shown only during a Refuel rent state or when refuel.isInApp is true. A
            // null rent gives a null state and a false isInApp, so the list is empty.
            rent?.state !is RentState.Refuel && !rent?.refuel?.isInApp.orFalse() ->
                emptyList<DGisMarkers.Options>()
            else -> {
                // A blank station id is treated as no station.
                val stationId = (rent?.state as? RentState.Refuel)?.stationId
                    ?.takeIf { it.value.isNotBlank() }
                    ?.value
                when {
                    // Zoom 11 or lower, such as exactly 11, falls through to the single
                    // refuel-station branches below.
                    camera.zoom > 11f -> {
                        // Keeps the cached stations inside the visible region, sorts them nearest
                        // first to the region centre and caps the list at MAX_USER_GAS_STATIONS.
                        camera.visibleRegion
                            .let { region ->
                                cache.values.asSequence()
                                    .mapNotNull {
                                        filterInRegion(region, it)
                                    }
                                    .sortedWith { firstOptions, secondOptions ->
                                        compareByDistance(region.center, firstOptions, secondOptions)
                                    }
                                    .take(MAX_USER_GAS_STATIONS)
                                    .toList()
                            }
                    }
                    // At low zoom with no refuel station, nothing is shown.
                    stationId == null -> emptyList()
                    else -> listOfNotNull(cache[GasStationId(stationId)])
                }
                    .map { options ->
                        val isRefuelingGasStation = options.id == stationId
                        val pinIcon = when {
                            isRefuelingGasStation -> mapper.secondaryIcon
                            else -> mapper.primaryIcon
                        }
                        // The refuel station is always opaque. Other stations are opaque above
                        // zoom 14 and half transparent at zoom 14 or lower, for example 0.5 at
                        // zoom 13.
                        val alpha = when {
                            isRefuelingGasStation -> 1f
                            camera.zoom > 14f -> 1f
                            else -> 0.5f
                        }
                        options.copy(
                            image = pinIcon,
                            alpha = alpha,
                        )
                    }
            }
        }
        markers = markers.copy(
            options = resultMarkers,
        )
        return markers
    }

    /**
     * Returns null for markers outside the region so mapNotNull drops them.
     */
    private fun filterInRegion(
        region: DGisRegion,
        options: DGisMarkers.Options,
    ): DGisMarkers.Options? {
        return if (region.contains(options.position)) {
            options
        } else {
            null
        }
    }

    private fun compareByDistance(
        coordinates: DGisCoordinates,
        options1: DGisMarkers.Options,
        options2: DGisMarkers.Options,
    ): Int {
        // Orders by distance to the given coordinates, nearest first.
        return coordinates.distance(options1.position).compareTo(coordinates.distance(options2.position))
    }

    private companion object {
        private const val MAX_USER_GAS_STATIONS = 500
    }
}
