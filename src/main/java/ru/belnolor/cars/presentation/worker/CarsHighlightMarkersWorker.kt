/*
 * Turns car highlights into map marker options and later picks which of them to show. buildData
 * runs on the default dispatcher. It starts preloading each highlight icon that is not yet cached,
 * then maps only highlights whose icon is already cached, and stores the result in the shared
 * markers cache. buildMarkers reads that cache synchronously, so it yields no highlight options
 * until buildData has stored a list. It hides every highlight when the camera is missing,
 * free-cars mode is On or AwaitingOn, navigation is enabled or a rent is active, and otherwise
 * leaves the filtering to CarsHighlightMarkersMutator.
 */
package ru.belnolor.cars.presentation.worker

import kotlinx.coroutines.withContext
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.entity.FreeCarsMode
import ru.belnolor.cars.domain.entity.CarHighlight
import ru.belnolor.cars.domain.entity.marker.CarHighlightMarkers
import ru.belnolor.cars.presentation.mapper.CarHighlightMapper
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.belnolor_core.domain.interactor.ImagePreLoader
import ru.belnolor.map_new.domain.entity.MapCamera
import ru.belnolor.map_new.domain.entity.NavigationMode
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.extensions.isOneOf

internal class CarsHighlightMarkersWorker(
    private val dispatchersProvider: DispatchersProvider,
    private val carHighlightMapper: CarHighlightMapper,
    private val imagePreLoader: ImagePreLoader,
    private val imageLoader: ImageLoader,
    private val markersCache: InMemoryCache<List<DGisMarkers.Options>>,
    private val carsHighlightMarkersMutator: CarsHighlightMarkersMutator
) {

    suspend fun buildData(carsHighlights: Map<CarId, CarHighlight>) {
        withContext(dispatchersProvider.defaultDispatcher) {
            val resultMarkers = mutableMapOf<CarId, DGisMarkers.Options>()

            carsHighlights.values
                .mapNotNull { it.highlightInfo?.icon }
                .toList()
                .onEach { imageUrl ->
                    if (!imageLoader.isCached(imageUrl)) {
                        imagePreLoader.preload(imageUrl)
                    }
                }

            carsHighlights.values
                .forEachIndexed { index, highlight ->
                    val imageUrl = highlight.highlightInfo?.icon

                    // Null or empty icon URLs and uncached icons give no marker, while the index
                    // passed to the mapper is still the highlight's position in
                    // carsHighlights.values, skipped ones included.
                    val markerOptions = if (imageUrl.isNullOrEmpty() || !imageLoader.isCached(imageUrl)) {
                        null
                    } else {
                        carHighlightMapper.map(index, highlight, imageUrl)
                    }

                    markerOptions?.let {
                        // If two highlights carry the same carId, the later one replaces the
                        // earlier.
                        resultMarkers[highlight.carId] = it
                    }
                }

            // Replaces the whole cached list, so cars without a usable icon drop out of the
            // highlights.
            markersCache.value = resultMarkers.values.toList()
        }
    }

    fun buildMarkers(
        camera: MapCamera?,
        freeCarsMode: FreeCarsMode,
        navigationMode: NavigationMode,
        hasRent: Boolean,
        cars: Map<CarId, *>,
        focusedCarId: String?
    ): CarHighlightMarkers {
        val emptyResultMarkers = CarHighlightMarkers.createDefault()

        val isFocusedCarAwaitingOrOn = freeCarsMode.isOneOf(FreeCarsMode.On, FreeCarsMode.AwaitingOn)
        val isNavigating = navigationMode is NavigationMode.Enabled

        if (camera == null || isFocusedCarAwaitingOrOn || isNavigating || hasRent) {
            return emptyResultMarkers
        }

        // A cache that buildData has never filled counts as empty.
        val cachedMarkers = markersCache.value ?: emptyList()
        val effectiveOptions = mutableListOf<DGisMarkers.Options>()
        // Highlights are only shown when the camera is zoomed in past 15
        if (camera.zoom > 15f) {
            carsHighlightMarkersMutator.collectEffectiveOptions(
                markersCache = cachedMarkers,
                effectiveOptions = effectiveOptions,
                focusedCarId = focusedCarId,
                cars = cars
            )
        }

        return emptyResultMarkers.copy(options = effectiveOptions)
    }
}
