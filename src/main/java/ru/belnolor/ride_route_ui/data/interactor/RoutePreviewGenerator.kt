/*
 * Turns ride routes into map-image previews delivered as a Flow. Previews already cached under the
 * tag are emitted first. The rest are drawn on one map whose helper is created lazily and kept in
 * mapHelper, then snapshotted, cached and emitted. Creating the helper sizes the stub view,
 * attaches the map after a posted layout pass and suspends until the map is ready. Each preview
 * sets padding, the route line and pins, and waits for the camera move before its snapshot is
 * taken.
 */
package ru.belnolor.ride_route_ui.data.interactor

import android.util.DisplayMetrics
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_dgis.DGisMapHelper
import ru.belnolor.deli_dgis.DGisMapViewInitializer
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.data.DGisPolyline
import ru.belnolor.deli_dgis.data.options.DGisCameraOptions
import ru.belnolor.design_system.components.map_preview.MapPreviewImageParameters
import ru.belnolor.language.domain.interactor.LanguageProvider
import ru.belnolor.ride_route_ui.domain.entity.RideRoutePreview
import ru.belnolor.ride_route_ui.domain.entity.RoutePreviewResult
import ru.belnolor.ride_route_ui.ui.view.MapPreviewStubView
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.extensions.resumeSafely

internal class RoutePreviewGenerator(
    private val mapViewInitializer: DGisMapViewInitializer,
    private val routeCache: RouteCache,
    private val languageProvider: LanguageProvider
) {
    /**
     * Shared across generate calls. It is set only in onMapReady and cleared when helper creation
     * is cancelled, so later calls reuse the same map and its size.
     */
    private var mapHelper: DGisMapHelper? = null

    private val sideInset by lazy { 32.intDpToPx() }
    private val smallPadding by lazy { 4.intDpToPx() }
    private val topInset by lazy { 48.intDpToPx() }

    fun generate(
        tag: String,
        routes: List<RideRoutePreview>,
        view: MapPreviewStubView,
        lifecycle: Lifecycle
    ): Flow<RoutePreviewResult> = flow {
        val notCached = mutableListOf<RideRoutePreview>()

        for (route in routes) {
            val cachedPreview = routeCache.get(
                previewId = route.previewId,
                tag = tag
            )
            if (cachedPreview == null) {
                notCached.add(route)
                continue
            }
            emit(RoutePreviewResult(route.previewId, cachedPreview))
        }

        // If every route was cached, the map is never created.
        if (notCached.isEmpty()) return@flow

        if (mapHelper == null) {
            // Only the first uncached route's parameters size the view. Later routes, including
            // those in later calls, reuse that size.
            val parameters = notCached.firstOrNull()?.imageParameters
            createMapHelper(view, parameters, lifecycle)
        }

        // Each preview gets its own scope, so previews are rendered on the shared map one after another
        notCached.map { route ->
            coroutineScope {
                async {
                    // A null helper here throws, which ends the flow with that exception.
                    val helper = mapHelper
                        ?: throw IllegalArgumentException("Required value was null.")
                    createPreview(route, helper)
                }
            }
        }
            .awaitAll()
            .filterNotNull()
            .forEach { preview ->
                routeCache.put(preview.previewId, tag, preview.bitmap)
                // Null snapshots were dropped by filterNotNull, so they are neither cached nor
                // emitted. Nothing is emitted until every uncached preview has finished.
                emit(preview)
            }
    }

    private suspend fun createPreview(
        previewData: RideRoutePreview,
        helper: DGisMapHelper
    ): RoutePreviewResult? {
        val previewId = preparePreview(helper, previewData)
        return getSnapshot(helper, previewId)
    }

    private suspend fun preparePreview(
        helper: DGisMapHelper,
        data: RideRoutePreview
    ): String {
        // With density 2, smallPadding is 8 and topInset is 96, so a horizontalPadding of 20 gives
        // left and right 28 and bottom becomes bottomPadding plus 104. Routes without parameters
        // keep whatever padding the map already has.
        data.imageParameters?.let { parameters ->
            helper.updateMapPadding(
                left = parameters.horizontalPadding + smallPadding,
                top = parameters.topPadding + smallPadding,
                right = parameters.horizontalPadding + smallPadding,
                bottom = parameters.bottomPadding + smallPadding + topInset
            )
        }

        // The fixed ids make each preview replace the previous route's line and pins on the shared
        // map.
        helper.setPolyline(ROUTE_ID, DGisPolyline("CAR_ROUTE", data.routePoints))
        helper.setMarkers(MARKER_ID, DGisMarkers("TRIP_PINS", data.pins))

        val points = data.cameraPoints
        // Empty cameraPoints resumes at once, so the snapshot uses the current camera position.
        return suspendCancellableCoroutine { continuation ->
            if (points.isEmpty()) {
                continuation.resumeSafely(data.previewId)
            } else {
                helper.moveCamera(
                    coordinates = points,
                    cameraOptions = DGisCameraOptions(false, zoom = CAMERA_ZOOM),
                    onMoveCompleted = { continuation.resumeSafely(data.previewId) }
                )
            }
        }
    }

    private suspend fun getSnapshot(
        helper: DGisMapHelper,
        previewId: String
    ): RoutePreviewResult? {
        return helper.getMapSnapshot()?.run {
            RoutePreviewResult(previewId, this)
        }
    }

    private suspend fun createMapHelper(
        view: MapPreviewStubView,
        parameters: MapPreviewImageParameters?,
        lifecycle: Lifecycle
    ): DGisMapHelper = suspendCancellableCoroutine { continuation ->
        val size = calculatePreviewSize(view.resources.displayMetrics, parameters)
        view.setMapSize(width = size.width, height = size.height)

        // The attach call is posted so it runs after setMapSize, through the view's message queue.
        view.post {
            mapViewInitializer.attach(
                mapView = view.mapView,
                lifecycle = lifecycle,
                locale = languageProvider.getLocale(),
                onMapReady = { helper ->
                    parameters ?: helper.updateMapPadding(
                        left = Spaces.space16,
                        top = Spaces.space32 + sideInset,
                        right = Spaces.space16,
                        bottom = Spaces.space32 + sideInset
                    )
                    mapHelper = helper
                    continuation.resumeSafely(helper)
                }
            )
        }

        // Cancellation removes pending posted callbacks and clears the helper, so the next call
        // builds a new one.
        continuation.invokeOnCancellation {
            view.handler?.removeCallbacksAndMessages(null)
            mapHelper = null
        }
    }

    private fun calculatePreviewSize(
        displayMetrics: DisplayMetrics,
        parameters: MapPreviewImageParameters?
    ): PreviewSize {
        // Width falls back to the screen width, and height falls back to width divided by
        // GOLDEN_RATIO plus two side insets. At density 2 with a 1080-pixel screen and no
        // parameters, height is 532 + 128 = 660.
        val width = parameters?.width ?: displayMetrics.widthPixels
        val height = parameters?.height
            ?.plus(topInset)
            ?: (width / GOLDEN_RATIO).toInt() + sideInset * 2

        // maxWidth is a Float, so this division is fractional. In the example above, rate =
        // 650/1080, which gives 650 by 397.
        val rate = if (width > maxWidth) maxWidth / width else 1f
        return PreviewSize(width = (width * rate).toInt(), height = (height * rate).toInt())
    }

    private companion object {
        const val MARKER_ID = "deli-trip-pins"
        const val ROUTE_ID = "deli-car-route"

        const val CAMERA_ZOOM = 16f
        const val GOLDEN_RATIO = 2.029

        /**
         * Computed once for the process, from the density at first use.
         */
        val maxWidth by lazy { 325.intDpToPx().toFloat() }
    }

    /**
     * Height is declared before width, which is why callers use named arguments.
     */
    data class PreviewSize(
        val height: Int,
        val width: Int
    )
}
