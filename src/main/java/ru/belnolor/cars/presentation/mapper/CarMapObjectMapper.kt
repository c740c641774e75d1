/*
 * Turns cars and route data into 2GIS map object options: several kinds of car marker, an accuracy
 * circle, a route polyline and a route duration marker. Marker bitmaps come from builders but go
 * through four per-instance LRU caches keyed by string. Cars that share a style, cover or fixed
 * icon therefore reuse one bitmap instead of rebuilding it. Car markers take the car id as their
 * map id and the caller's index as z-order. Pin markers are handed off entirely to the model
 * marker mapper.
 */
package ru.belnolor.cars.presentation.mapper

import android.graphics.Bitmap
import android.util.LruCache
import ru.belnolor.cars.R
import ru.belnolor.cars.domain.entity.Car
import ru.belnolor.cars.domain.entity.CarPinInfo
import ru.belnolor.cars.presentation.builder.CarDotMarkerBuilder
import ru.belnolor.cars.presentation.builder.CarLocationMarkerBuilder
import ru.belnolor.cars.presentation.builder.CarLockMarkerBuilder
import ru.belnolor.cars.presentation.builder.CarPreviewMarkerBuilder
import ru.belnolor.cars.presentation.builder.RouteInfoMarkerBuilder
import ru.belnolor.cars.presentation.mapper.model_markers.CarMapModelMarkerMapper
import ru.belnolor.common.domain.entity.RouteData
import ru.belnolor.deli_dgis.data.DGisCircles
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.data.DGisPolyline
import ru.belnolor.deli_dgis.data.options.DGisFillOptions
import ru.belnolor.deli_dgis.extensions.toDGisCoordinates
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.ResourceManager

internal class CarMapObjectMapper(
    private val resourceManager: ResourceManager,
    private val carDotMarkerBuilder: CarDotMarkerBuilder,
    private val carPreviewMarkerBuilder: CarPreviewMarkerBuilder,
    private val carLockMarkerBuilder: CarLockMarkerBuilder,
    private val carLocationMarkerBuilder: CarLocationMarkerBuilder,
    private val routeInfoMarkerBuilder: RouteInfoMarkerBuilder,
    private val carMapModelMarkerMapper: CarMapModelMarkerMapper,
) {

    /**
     * Each cache sizes a bitmap by its byte count, so these limits are bytes, not entry
     * counts. Each cache keeps one bitmap per distinct key: style code, cover, fixed icon key or
     * route text.
     */
    private val dotMarkerCache = bitmapCache(CAR_MARKERS_CACHE_SIZE)
    private val coverMarkerCache = bitmapCache(CAR_COVERS_CACHE_SIZE)
    /**
     * Shared by the location and lock icons, told apart only by their fixed keys.
     */
    private val iconMarkerCache = bitmapCache(CACHE_LOCATION_MARKERS_SIZE)

    /**
     * Keyed by the duration text itself, so each distinct label string is built once and then
     * reused until evicted.
     */
    private val routeMarkerCache = bitmapCache(CACHE_ROUTES_MARKERS_SIZE)

    /**
     * The map id is the car id. The index becomes zIndex, so a higher index draws above lower
     * ones.
     */
    suspend fun createDotMarker(index: Int, car: Car): DGisMarkers.Options {
        val carId = car.id
        // Falls back to the model's style when the car has none of its own
        val carStyle = car.style.code
            .ifEmpty { car.model.defaultStyle.code.orEmpty() }

        // On a miss the built bitmap is stored before use. For example, a car with an empty style
        // and a model default of "red" looks up and caches under "red".
        val markerBitmap = dotMarkerCache.get(carStyle)
            ?: carDotMarkerBuilder.buildMarker(carStyle)
                .also { dotMarkerCache.put(carStyle, it) }

        return DGisMarkers.Options(
            id = carId.value,
            position = car.location.latLon.toDGisCoordinates(),
            image = DGisMarkers.Options.Icon(markerBitmap),
            zIndex = index,
        )
    }

    /**
     * Built fresh on each call with no caching: a fixed 20f radius around the car's position,
     * filled with the car_accuracy color.
     */
    fun createAccuracyCircle(car: Car): DGisCircles.Options {
        return DGisCircles.Options(
            center = car.location.latLon.toDGisCoordinates(),
            radius = 20f,
            fillOptions = DGisFillOptions(color = resourceManager.getColor(R.color.car_accuracy)),
        )
    }

    fun createLocationMarker(index: Int, car: Car): DGisMarkers.Options {
        // The builder runs only on the first call, or after eviction. Later calls for any car
        // reuse the one cached icon.
        val markerBitmap = iconMarkerCache.get(CAR_LOCATION_MARKER_KEY)
            ?: carLocationMarkerBuilder.build()
                .also { iconMarkerCache.put(CAR_LOCATION_MARKER_KEY, it) }

        return DGisMarkers.Options(
            id = car.id.value,
            position = car.location.latLon.toDGisCoordinates(),
            image = DGisMarkers.Options.Icon(markerBitmap),
            verticalAnchor = DGisMarkers.Options.VerticalAnchor.Bottom,
            zIndex = index,
        )
    }

    fun createLockMarker(index: Int, car: Car): DGisMarkers.Options? {
        // Unblocked cars get no lock marker, so callers must handle null.
        if (!car.blocked) {
            return null
        }
        val markerBitmap = iconMarkerCache.get(CAR_LOCK_MARKER_KEY)
            ?: carLockMarkerBuilder.build()
                .also { iconMarkerCache.put(CAR_LOCK_MARKER_KEY, it) }

        return DGisMarkers.Options(
            id = car.id.value,
            position = car.location.latLon.toDGisCoordinates(),
            image = DGisMarkers.Options.Icon(markerBitmap),
            zIndex = index,
        )
    }

    suspend fun createPinMarker(
        index: Int,
        car: Car,
        carPin: CarPinInfo?,
    ): DGisMarkers.Options {
        // A null carPin is passed through unchanged. Any caching or fallback is up to the model
        // marker mapper.
        return carMapModelMarkerMapper.toModelMarker(index, car, carPin)
    }

    suspend fun createPreviewCoverMarker(
        index: Int,
        car: Car,
        cover: String,
    ): DGisMarkers.Options {
        // Each distinct cover string gets its own cached bitmap.
        val markerBitmap = coverMarkerCache.get(cover)
            ?: carPreviewMarkerBuilder.buildCoverMarker(cover)
                .also { coverMarkerCache.put(cover, it) }

        return DGisMarkers.Options(
            id = car.id.value,
            position = car.location.latLon.toDGisCoordinates(),
            image = DGisMarkers.Options.Icon(markerBitmap),
            rotation = car.rotation + 90f,
            zIndex = index,
        )
    }

    suspend fun createPreviewDefaultMarker(index: Int, car: Car): DGisMarkers.Options {
        val key = "default_cover"
        // The default bitmap shares the cover cache under a fixed key, so it is built once and
        // competes with real covers for space.
        val markerBitmap = coverMarkerCache.get(key)
            ?: carPreviewMarkerBuilder.buildDefaultMarker()
                .also { coverMarkerCache.put(key, it) }

        return DGisMarkers.Options(
            id = car.id.value,
            position = car.location.latLon.toDGisCoordinates(),
            image = DGisMarkers.Options.Icon(markerBitmap),
            rotation = car.rotation + 90f,
            zIndex = index,
        )
    }

    /**
     * Not cached; the points keep their order, drawn 3f wide in the route_car color.
     */
    fun createRoutePolyline(data: RouteData): DGisPolyline.Options {
        return DGisPolyline.Options(
            points = data.points.map(LatLon::toDGisCoordinates),
            color = resourceManager.getColor(R.color.route_car),
            width = 3f,
        )
    }

    fun createRouteDurationMarker(position: LatLon?, text: String): DGisMarkers.Options? {
        // The bitmap is looked up or built, and cached, before position is checked. A null
        // position still fills the cache and then returns null.
        val markerBitmap = routeMarkerCache.get(text)
            ?: routeInfoMarkerBuilder.buildRouteInfoBitmap(text)
                .also { routeMarkerCache.put(text, it) }

        return position
            ?.toDGisCoordinates()
            ?.let {
                DGisMarkers.Options(
                    id = CAR_ROUTE_MARKER_ID,
                    position = it,
                    image = DGisMarkers.Options.Icon(markerBitmap),
                )
            }
    }

    companion object {

        /**
         * Limits are bytes: a 64×64 ARGB_8888 bitmap takes 16384 bytes, so about 20 such bitmaps
         * fit in one cache.
         */
        private const val CAR_MARKERS_CACHE_SIZE = 327720
        private const val CAR_COVERS_CACHE_SIZE = 327720
        private const val CACHE_LOCATION_MARKERS_SIZE = 327720
        private const val CACHE_ROUTES_MARKERS_SIZE = 327720

        /**
         * Fixed keys for icons that don't vary by car, so each icon is built once per mapper.
         */
        private const val CAR_LOCATION_MARKER_KEY = "car_location_key"
        private const val CAR_LOCK_MARKER_KEY = "car_lock_key"
        private const val CAR_ROUTE_MARKER_ID = "route_duration"

        /**
         * Overriding sizeOf makes the cache weigh entries by bitmap byte count instead of counting
         * each entry as one.
         */
        private fun bitmapCache(maxBytes: Int): LruCache<String, Bitmap> =
            object : LruCache<String, Bitmap>(maxBytes) {
                override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
            }
    }
}
