/*
 * Builds a composite marker image from a car's title icon, several option icons and the title
 * text, then hands it to the base class for positioning. toModelMarker fetches each icon through a
 * cache keyed by URL, builds the title, and looks up the composed bitmap under a key made from all
 * three. On a cache miss it builds the bitmap with multipleIconsBuilder and stores it.
 */
package ru.belnolor.cars.presentation.mapper.model_markers

import android.graphics.Bitmap
import ru.belnolor.app_config.domain.interactor.AppValuesStorage
import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarPinInfo
import ru.belnolor.cars.presentation.builder.CarModelMarkerMultipleIconsBuilder
import ru.belnolor.cars.presentation.builder.CarOptionLabelIconBuilder
import ru.belnolor.cars.presentation.builder.CarTitleLabelIconBuilder
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orOne

internal class CarMapModelMarkerMultipleIconMapper(
    override val resourceManager: ResourceManager,
    private val multipleIconsBuilder: CarModelMarkerMultipleIconsBuilder,
    private val titleLabelIconBuilder: CarTitleLabelIconBuilder,
    private val optionLabelIconBuilder: CarOptionLabelIconBuilder,
    private val appValuesStorage: AppValuesStorage
) : BaseCarMapModelMarkerMapper(resourceManager) {

    /**
     * Returns the cached bitmap when present. Otherwise it builds the bitmap from the URL and
     * caches it under that URL.
     */
    private suspend fun fetchTitleImage(imageUrl: String): Bitmap {
        titleImageCache[imageUrl]?.let { return it }
        val bitmap = titleLabelIconBuilder.build(imageUrl)
        titleImageCache.put(imageUrl, bitmap)
        return bitmap
    }

    private suspend fun fetchOptionImage(imageUrl: String): Bitmap {
        optionImageCache[imageUrl]?.let { return it }
        val bitmap = optionLabelIconBuilder.build(imageUrl)
        optionImageCache.put(imageUrl, bitmap)
        return bitmap
    }

    override suspend fun toModelMarker(index: Int, car: Car, carPin: CarPinInfo?): DGisMarkers.Options {
        val titleImageUrl = car.style.pinIconUrl
        // An empty title URL skips fetching, so the builder receives a null title image.
        val titleImage =
            titleImageUrl
                .takeIf { it.isNotEmpty() }
                ?.let { fetchTitleImage(it) }
        // The limit is applied before sorting, so the kept options depend on the map's iteration
        // order. Sorting then only sets draw order: with a limit of 2 and URLs a, c, b in that
        // order, a and c are kept and drawn as c, a.
        val optionImages =
            car.options.values
                .filter { it.pinIconUrl.isNotEmpty() }
                .take(appValuesStorage.maxMapOptionIcons.orOne())
                .sortedByDescending { it.pinIconUrl }
                .map { fetchOptionImage(it.pinIconUrl) }
        val markerTitle = buildMarkerTitle(car, carPin)
        // The key combines the option images, title URL and title text, so a change in any of them
        // misses the cache and composes a new bitmap.
        val markerCacheKey = "$optionImages $titleImageUrl $markerTitle"
        val markerBitmap = markerCache[markerCacheKey] ?: let {
            val markerIcon = multipleIconsBuilder.build(markerTitle, titleImage, optionImages)
            markerCache.put(markerCacheKey, markerIcon)
            markerIcon
        }
        return createMarkerOptions(index, car, markerBitmap)
    }
}
