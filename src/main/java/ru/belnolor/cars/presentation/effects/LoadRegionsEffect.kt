/*
 * Loads the region list and settles which region the map treats as current: either the region
 * whose center is nearest the user, or the stored current region. apply does the work on the
 * default dispatcher under a retrying error strategy. resolveCurrentRegion picks the region, and
 * findNearestRegionId ranks regions by straight distance. A change of region leaves as follow-up
 * intents for other effects to handle, while an unchanged region only refreshes the cached region
 * markers.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import ru.belnolor.cars.domain.entity.RegionId
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.cars.presentation.worker.RegionsMarkersWorker
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.settings.domain.entity.Region
import ru.belnolor.settings.domain.interactor.regions.RegionsInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.distanceTo

/**
 * rentObserver only decides whether region resolution may run; the other three collaborators
 * supply regions, location and marker caching.
 */
class LoadRegionsEffect(
    private val regionsInteractor: RegionsInteractor,
    private val regionsMarkersWorker: RegionsMarkersWorker,
    private val userLocationInteractor: UserLocationInteractor,
    private val rentObserver: RentObserver,
) : MapEffect<MapIntent.LoadRegions> {

    override fun apply(
        intent: MapIntent.LoadRegions,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {

        // The Retry(5000L) strategy wraps the whole body, so a throw from getRegions, the location
        // lookup or marker caching falls to it.
        coroutineScope.launchWithErrorStrategy(
            body = {
                withContext(dispatchersProvider.defaultDispatcher) {
                    // Rent is read once, before regions load; a non-null rent skips resolution
                    // even when initCurrentRegion is set.
                    val rent = rentObserver.rent
                    val regions = regionsInteractor.getRegions(allowCache = intent.allowCache)

                    // Example: initCurrentRegion true and no rent resolves the region;
                    // initCurrentRegion true with a rent only caches markers.
                    if (intent.initCurrentRegion && rent == null) {
                        resolveCurrentRegion(intentsOut, regions)
                    } else {
                        // With no stored current region, nothing is cached and no intent is sent.
                        regionsInteractor.getCurrentRegion()?.let { region ->
                            regionsMarkersWorker.cacheRegionMarkers(
                                currentRegionId = RegionId(region.id),
                                regions = regions.associateBy { it.id },
                            )
                        }
                    }
                }
            },
            strategy = CoroutineRunner.ErrorStrategy.Retry(5000L),
        )
    }

    /**
     * Chooses a region id, then either asks for it to be selected or just caches markers when it
     * matches the stored one.
     */
    private suspend fun resolveCurrentRegion(
        intentsOut: (List<MapIntent>) -> Unit,
        regions: List<Region>,
    ) {
        val userLocation = userLocationInteractor.getLocation()
        val currentRegion = regionsInteractor.getCurrentRegion()

        val regionId = when {
            // Location takes priority over the stored region; the non-empty check keeps minBy in
            // findNearestRegionId from throwing on an empty list.
            userLocation != null && regions.isNotEmpty() -> findNearestRegionId(userLocation, regions)
            currentRegion != null -> currentRegion?.id
            else -> null
        }

        // No location or no regions, and no stored region: state is left untouched.
        if (regionId == null) return

        val selectedDifferentRegion = regionId != currentRegion?.id
        // The switch is sent as intents, with SelectRegion before MoveToInitialLocation in one
        // list, and zooming to the region turned off.
        if (selectedDifferentRegion) {
            intentsOut(
                listOf(
                    MapIntent.SelectRegion(
                        id = RegionId(regionId),
                        isZoomToCurrentRegionEnabled = false,
                    ),
                    MapIntent.MoveToInitialLocation,
                ),
            )
        } else {
            // The chosen region equals the stored one, so nothing is reselected and only the
            // marker cache is rebuilt.
            regionsMarkersWorker.cacheRegionMarkers(RegionId(regionId), regions.associateBy { it.id })
        }
    }

    /**
     * Example: distances A=3.2 and B=0.8 give B. If ids repeat, associate keeps the last distance.
     * The caller ensures regions is non-empty.
     */
    private fun findNearestRegionId(userLocation: LatLon, regions: List<Region>): String {
        return regions.associate {
            val regionCenter = LatLon(it.lat, it.lon)
            val distance = userLocation.distanceTo(regionCenter)
            it.id to distance
        }.minBy { it.value }.key
    }
}
