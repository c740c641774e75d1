/*
 * Turns per-source map data (circles, markers, polygons and polylines) into map objects and hands
 * them to an interaction helper, one set per source id, with each source given its own z-index
 * band. Taps are resolved against rendered objects and passed to listeners as either object data
 * or map coordinates. Camera position and state channels are connected on resume and closed on
 * pause, and they drive the moved, busy and free-changed listeners. Follow mode, padding,
 * snapshots, the my-location source and camera moves share the `isFollowing` flag and the
 * `padding` list. ON_DESTROY calls release, which clears everything and resets the listeners.
 */
package ru.belnolor.deli_dgis

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import java.util.concurrent.ConcurrentHashMap

import kotlin.math.abs
import kotlin.math.roundToInt

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

import ru.belnolor.deli_dgis.data.DGisCameraProjection
import ru.belnolor.deli_dgis.data.DGisCircles
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.deli_dgis.data.DGisLatLngBounds
import ru.belnolor.deli_dgis.data.DGisLogoPosition
import ru.belnolor.deli_dgis.data.DGisMapObjectData
import ru.belnolor.deli_dgis.data.DGisMarkers
import ru.belnolor.deli_dgis.data.DGisPolyline
import ru.belnolor.deli_dgis.data.DGisRegion
import ru.belnolor.deli_dgis.data.DGisSource
import ru.belnolor.deli_dgis.data.options.DGisCameraOptions
import ru.belnolor.deli_dgis.data.options.DGisMapInteractionOptions
import ru.belnolor.deli_dgis.data.polygon.DGisPolygonData
import ru.belnolor.deli_dgis.extensions.hasLocationPermission
import ru.belnolor.deli_dgis.extensions.toClosedGeoPoints
import ru.belnolor.deli_dgis.extensions.toGeoPoint
import ru.belnolor.deli_dgis.map.DGisCompassManager
import ru.belnolor.deli_dgis.map.DGisLocationManager
import ru.belnolor.deli_dgis.turf.TurfTransformation
import ru.belnolor.deli_dgis.turf.TurfUnit
import ru.belnolor.deli_location_provider.DeliLocationProvider
import ru.belnolor.util.extensions.resumeSafely
import ru.alneria.sdk.Context
import ru.alneria.sdk.Duration
import ru.alneria.sdk.await
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.geometry.Geometry
import ru.alneria.sdk.geometry.PointGeometry
import ru.alneria.sdk.geometry.PolylineGeometry
import ru.alneria.sdk.map.Alignment
import ru.alneria.sdk.map.Anchor
import ru.alneria.sdk.map.BearingSource
import ru.alneria.sdk.map.CameraAnimationType
import ru.alneria.sdk.map.CameraBehaviour
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.CameraState
import ru.alneria.sdk.map.Color
import ru.alneria.sdk.map.DashedPolylineOptions
import ru.alneria.sdk.map.FollowBearing
import ru.alneria.sdk.map.FollowPosition
import ru.alneria.sdk.map.FollowStyleZoom
import ru.alneria.sdk.map.FollowTilt
import ru.alneria.sdk.map.Gesture
import ru.alneria.sdk.map.GestureManager
import ru.alneria.sdk.map.Image
import ru.alneria.sdk.map.ImageData
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapDataLoadingState
import ru.alneria.sdk.map.MapDirection
import ru.alneria.sdk.map.MapObject
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.MarkerOptions
import ru.alneria.sdk.map.MyLocationController
import ru.alneria.sdk.map.MyLocationMapObjectMarkerType
import ru.alneria.sdk.map.MyLocationMapObjectSource
import ru.alneria.sdk.map.Opacity
import ru.alneria.sdk.map.Padding
import ru.alneria.sdk.map.Polygon
import ru.alneria.sdk.map.PolygonOptions
import ru.alneria.sdk.map.Polyline
import ru.alneria.sdk.map.PolylineOptions
import ru.alneria.sdk.map.ScreenDistance
import ru.alneria.sdk.map.ScreenPoint
import ru.alneria.sdk.map.Tilt
import ru.alneria.sdk.map.TouchEventsObserver
import ru.alneria.sdk.map.ZIndex
import ru.alneria.sdk.map.Zoom
import ru.alneria.sdk.map.calcPosition
import ru.alneria.sdk.map.imageFromBitmap
import ru.alneria.sdk.map.toBitmap
import ru.alneria.sdk.map.lpx
import ru.alneria.sdk.positioning.registerPlatformLocationSource
import ru.alneria.sdk.positioning.registerPlatformMagneticSource

import timber.log.Timber

/**
 * When `isMyLocationCheckEnabled` is true, setMyLocationEnabled returns early if the map already
 * has or lacks the my-location source as requested. When it is false, every call does the work.
 */
class DGisMapHelper(
    private val context: Context,
    private val map: Map,
    private val mapView: MapView,
    private val sources: List<DGisSource>,
    private val lifecycle: Lifecycle,
    private val locationProvider: DeliLocationProvider,
    private val isMyLocationCheckEnabled: Boolean
) {

    /**
     * Although declared lazy, this helper is built at construction, because init calls addSources
     * on it.
     */
    private val interactionHelper by lazy { DGisMapInteractionHelper() }

    /**
     * Listeners start as no-ops, and release resets them to no-ops, so callbacks that arrive late
     * do nothing.
     */
    private var onCameraFreeChanged = {}
    private var onCameraMoved = {}
    private var onCameraBusy = {}
    private var onObjectTap: (DGisMapObjectData) -> Unit = {}
    private var onMapTap: (DGisCoordinates) -> Unit = {}
    private var onMapLongTap: (DGisCoordinates) -> Unit = {}
    private var onPaddingChanged: (List<Int>) -> Unit = {}

    /**
     * The last positions reported to onCameraMoved and onCameraFreeChanged, kept so that a repeat
     * of the same position is not reported twice.
     */
    private var lastCameraPosition: CameraPosition? = null
    private var lastFreeCameraPosition: CameraPosition? = null
    /**
     * While true, moveTo and moveCamera return at once and camera state changes are not reported.
     */
    private var isFollowing = false

    private val pendingJobs = mutableMapOf<String, Job>()
    /**
     * Channel subscriptions are keyed by name, so a resume can close the previous subscription
     * before it replaces it.
     */
    private val connections = mutableMapOf<String, AutoCloseable>()
    /**
     * Order is left, top, right, bottom. The same order is used by updateMapPadding, visibleRegion
     * and moveCamera.
     */
    private val padding = mutableListOf(0, 0, 0, 0)
    /**
     * Caches images by bitmap generationId, so markers that reuse the same bitmap share one Image
     * instead of converting it again.
     */
    private val images = ConcurrentHashMap<Int, Image>()

    private val touchEventsObserver = object : TouchEventsObserver {
        override fun onTap(point: ScreenPoint) {
            // Looks up the objects rendered within 5 screen units of the tap. The result arrives
            // asynchronously.
            map.getRenderedObjects(point, ScreenDistance(5f)).onResult { objects ->
                val dataSourceIds = sources.map { it.id }
                // The first object whose userData is DGisMapObjectData from one of this helper's
                // sources wins. Objects built without such userData, such as circles and
                // polylines, never qualify.
                val target = objects.mapNotNull { it.item.item.userData as? DGisMapObjectData }
                    .firstOrNull { dataSourceIds.contains(it.sourceId) }
                if (target != null) {
                    onObjectTap.invoke(target)
                } else {
                    // If no object matches, the tap becomes a map tap. If the projection is
                    // unavailable or the point cannot be converted, neither listener is called.
                    cameraProjection()?.screenPointToCoordinates(point)?.let(onMapTap)
                }
            }
        }

        override fun onLongTouch(point: ScreenPoint) {
            map.getRenderedObjects(point, ScreenDistance(5f)).onResult { objects ->
                val renderedObject = objects.getOrNull(0) ?: return@onResult
                if (renderedObject.item == null) return@onResult
                cameraProjection()?.screenPointToCoordinates(point)?.let(onMapLongTap)
            }
        }
    }

    private val lifecycleObserver = LifecycleEventObserver { source, event ->
        onLifecycleEvent(source, event)
    }

    /**
     * Holds the base z-index of each source, filled in init from evenlySpacedZIndices.
     */
    private val zIndexBySource = mutableMapOf<String, Int>()
    /**
     * Holds the last data applied for each source. Each setter compares against it and skips
     * rebuilding when the new data is equal.
     */
    private val dataBySource = mutableMapOf<String, Any>()

    private val compassManager by lazy { DGisCompassManager(mapView.context) }
    private val locationManager by lazy { DGisLocationManager(mapView.context, locationProvider) }

    /**
     * Used as the stroke or fill colour when a shape has none, or when its stroke is drawn as a
     * separate dashed polyline.
     */
    private val transparent by lazy { Color(0, 0, 0, 0) }

    init {
        interactionHelper.addSources(map, sources)
        // Z-indices are assigned in list order, so a later source draws above an earlier one.
        val zIndexes = sources.evenlySpacedZIndices()
        sources.forEachIndexed { index, dataSource -> zIndexBySource[dataSource.id] = zIndexes[index] }
        mapView.setTouchEventsObserver(touchEventsObserver)
        lifecycle.addObserver(lifecycleObserver)
        // Sets the minimum zoom only when the view is already measured. The height is taken in
        // logical pixels, divided by 256 and rounded: a height of 1024 gives a minimum zoom of 4.
        if (mapView.measuredHeight != 0) {
            map.camera.zoomRestrictions =
                map.camera.zoomRestrictions.copy(
                    minZoom = Zoom(abs((mapView.measuredHeight.lpx.value / 256).roundToInt())
                        .toFloat())
                )
        }
    }

    /**
     * Copies the snapshot into a new RGB_565 bitmap of the same size, then recycles the
     * intermediate bitmap. RGB_565 has no alpha channel, so transparent areas are not kept.
     */
    private fun imageDataToBitmap(imageData: ImageData): Bitmap {
        val bitmap = Bitmap.createBitmap(
            imageData.size.width,
            imageData.size.height,
            Bitmap.Config.RGB_565
        )
        val bitmapImage = imageData.toBitmap()
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(bitmapImage, 0f, 0f, null)
        bitmapImage.recycle()
        return bitmap
    }

    /**
     * Returns at once if the data is already loaded. Otherwise it subscribes to loading-state
     * changes and suspends until LOADED arrives. The subscription is closed on cancellation and,
     * through finally, on normal return.
     */
    private suspend fun awaitMapLoaded() {
        if (map.dataLoadingState == MapDataLoadingState.LOADED) return
        var mapLoaded: AutoCloseable? = null
        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                mapLoaded = map.dataLoadingStateChannel.connect { dataLoadingState ->
                    if (dataLoadingState == MapDataLoadingState.LOADED) {
                        continuation.resumeSafely(Unit)
                    }
                }
                continuation.invokeOnCancellation {
                    mapLoaded?.close()
                }
            }
        } finally {
            mapLoaded?.close()
        }
    }

    /**
     * Calls enable or disable only when the current state differs from the requested one, so
     * repeated calls are no-ops.
     */
    private fun GestureManager.updateGesture(gesture: Gesture, isEnabled: Boolean) {
        val gestureEnabled = gestureEnabled(gesture)
        when {
            isEnabled && !gestureEnabled -> enableGesture(gesture)
            !isEnabled && gestureEnabled -> disableGesture(gesture)
        }
    }

    /**
     * Sets the flag before changing the camera behaviour, so the camera state changes that follow
     * are ignored by onCameraState. SHIFT stays disabled until stopFollowingPosition enables it
     * again.
     */
    private fun startFollowing() {
        isFollowing = true
        mapView.gestureManager?.updateGesture(Gesture.SHIFT, false)
        map.camera.behaviour = CameraBehaviour(
            followPosition = FollowPosition(FollowBearing.ON, FollowStyleZoom.ON),
            followTilt = FollowTilt.ON
        )
    }

    // Spreads the sources evenly over the positive Int range, one z-index band per source.
    private fun List<DGisSource>.evenlySpacedZIndices(): List<Int> {
        val elementCount = size
        val zIndexes = mutableListOf<Int>()
        val maxRange = Int.MAX_VALUE
        // Integer division: with 3 sources, diff = 2147483647 / 3 = 715827882, which gives bands
        // 0, 715827882 and 1431655764. Markers add their own offset on top of their source's band.
        val diff = maxRange / elementCount
        return (0 until elementCount).mapTo(zIndexes) { it * diff }
    }

    /**
     * An id that was not among the constructor's sources gets z-index 0.
     */
    private fun String.zIndex(): ZIndex = zIndexBySource[this]?.let(::ZIndex) ?: ZIndex(0)

    /**
     * Both padding helpers return the coordinate unchanged unless includePaddings is true.
     */
    private inline fun Float.subtractPadding(
        includePaddings: Boolean,
        padding: Float
    ): Float = if (includePaddings) this - padding else this

    private inline fun Float.addPadding(
        includePaddings: Boolean,
        padding: Float
    ): Float = if (includePaddings) this + padding else this

    @Suppress("UNUSED_PARAMETER")
    private fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Each subscription is closed before it is reconnected, so repeated resumes never
                // leave two live subscriptions for the same channel.
                connections["camera_position"]?.close()
                connections["camera_position"] = map.camera.positionChannel.connect {
                    onCameraPosition(it)
                }
                connections["camera_state"]?.close()
                connections["camera_state"] = map.camera.stateChannel.connect {
                    onCameraState(it)
                }
                locationManager.resume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                // Pause closes the subscriptions but keeps the entries. The next resume closes
                // them again and replaces them.
                connections.forEach { (_, value) -> value.close() }
                locationManager.pause()
            }
            Lifecycle.Event.ON_DESTROY -> {
                release()
            }
            else -> {
            }
        }
    }

    private fun onCameraPosition(cameraPosition: CameraPosition) {
        // onCameraMoved fires only while the camera state is not FREE, and only when the position
        // differs from the last one reported.
        val isCameraMovedToGesture = map.camera.state != CameraState.FREE

        if (lastCameraPosition != cameraPosition && isCameraMovedToGesture) {
            lastCameraPosition = cameraPosition
            onCameraMoved()
        }
    }

    private fun onCameraState(cameraState: CameraState) {
        // While following, camera state changes are ignored entirely, so the busy and free-changed
        // listeners stay silent.
        if (isFollowing) return
        when (cameraState) {
            CameraState.BUSY,
            CameraState.FLY,
            CameraState.FOLLOW_POSITION -> onCameraBusy()
            // FREE is reported once for each distinct position. Settling at the same position
            // again does not fire the listener.
            CameraState.FREE -> {
                val cameraPosition = map.camera.position
                if (lastFreeCameraPosition != cameraPosition) {
                    lastFreeCameraPosition = cameraPosition
                    onCameraFreeChanged()
                }
            }
        }
    }

    /**
     * Registers the compass and location managers as the platform sources, then adds the marker
     * source that uses magnetic bearing.
     */
    private fun addMyLocationSource() {
        registerPlatformMagneticSource(context, compassManager)
        registerPlatformLocationSource(context, locationManager)
        map.addSource(
            MyLocationMapObjectSource(
                context,
                MyLocationController(BearingSource.MAGNETIC),
                MyLocationMapObjectMarkerType.SVG_ICON
            )
        )
    }

    /**
     * Without location permission the action is silently skipped.
     */
    private fun allowIfPermitted(allow: () -> Unit) {
        if (mapView.context.hasLocationPermission()) {
            allow()
        }
    }

    private fun release() {
        interactionHelper.clear()
        images.clear()
        dataBySource.clear()
        // Called before the listeners are reset. It unregisters the platform sources and removes
        // the my-location marker.
        setMyLocationEnabled(false)
        lastCameraPosition = null
        lastFreeCameraPosition = null

        isFollowing = false

        // Cancels every pending job, then empties the map.
        listOf(pendingJobs).onEach { jobs ->
            jobs.onEach { job -> job.value.cancel() }
            jobs.clear()
        }

        connections.onEach { (_, value) -> value.close() }
        connections.clear()

        onCameraFreeChanged = {}
        onCameraMoved = {}
        onMapTap = {}
        onObjectTap = {}
        onMapLongTap = {}
        onCameraBusy = {}
        onPaddingChanged = {}
    }

    /**
     * Does nothing if the view has no gesture manager. Multi-touch shift is always disabled,
     * whatever the options say.
     */
    fun updateMapInteraction(
        interactionOptions: DGisMapInteractionOptions
    ) {
        mapView.gestureManager?.apply {
            updateGesture(
                gesture = Gesture.ROTATION,
                isEnabled = interactionOptions.rotationEnabled
            )
            updateGesture(
                gesture = Gesture.TILT,
                isEnabled = interactionOptions.tiltEnabled
            )
            updateGesture(
                gesture = Gesture.SCALING,
                isEnabled = interactionOptions.scalingEnabled
            )
            updateGesture(
                gesture = Gesture.MULTI_TOUCH_SHIFT,
                isEnabled = false
            )
        }
    }

    fun setMaxZoom(value: Float) {
        // copy keeps the current minimum zoom and changes only the maximum.
        map.camera.zoomRestrictions = map.camera.zoomRestrictions.copy(
            maxZoom = Zoom(value)
        )
    }

    fun setMyLocationEnabled(value: Boolean) {
        if (value) {
            if (value == hasMyLocation() && isMyLocationCheckEnabled) {
                return
            }
            // Enabling requires location permission. Without it the call does nothing and no error
            // is raised.
            allowIfPermitted(::addMyLocationSource)
        } else {
            if (value == hasMyLocation() && isMyLocationCheckEnabled) {
                return
            }
            // Passing null unregisters the platform magnetic and location sources before the
            // marker source is removed.
            registerPlatformMagneticSource(context, null)
            registerPlatformLocationSource(context, null)
            // Only the first my-location source found is removed. Both its item and the source
            // itself are closed after removal.
            map.sources.find { it is MyLocationMapObjectSource }?.let {
                map.removeSource(it)
                (it as MyLocationMapObjectSource).item.close()
                it.close()
            }
        }
    }

    fun setOnCameraFreeChangedListener(listener: () -> Unit) {
        onCameraFreeChanged = listener
    }

    fun setOnCameraBusyListener(listener: () -> Unit) {
        onCameraBusy = listener
    }

    fun setOnCameraMovedListener(listener: () -> Unit) {
        onCameraMoved = listener
    }

    fun setCircles(sourceId: String, circles: DGisCircles) {
        // The comparison uses equality against the data last applied for this source, so passing
        // equal circles again costs nothing.
        if (dataBySource[sourceId] == circles) return
        val mapObjects = mutableListOf<MapObject>()
        circles.options
            .map { options ->
                val point = GeoPoint(options.center.latitude, options.center.longitude)
                // Each circle is approximated by a closed ring of GeoPoints computed in meters
                // around the centre.
                options to TurfTransformation.circle(
                    center = point,
                    radius = options.radius.toDouble(),
                    unit = TurfUnit.METERS,
                )
            }.filter { circle -> circle.second.toSet().size > 1 }
            .forEach { (options, circle) ->
                var strokeColor = transparent
                var strokeWidth = 0f
                options.strokeOptions?.let {
                    // A dashed stroke is drawn as a separate polyline along the ring, and the
                    // polygon then keeps a transparent stroke of width 0. A solid stroke is drawn
                    // by the polygon itself.
                    if (it.pattern != null) {
                        mapObjects += Polyline(
                            PolylineOptions(
                                geometry = circle,
                                width = it.width.lpx,
                                color = Color(it.color),
                                dashedOptions = DashedPolylineOptions(
                                    dashLength = it.pattern.dash.lpx,
                                    gapLength = it.pattern.gap.lpx
                                ),
                                zIndex = sourceId.zIndex()
                            )
                        )
                    } else {
                        strokeColor = Color(it.color)
                        strokeWidth = it.width
                    }
                }
                mapObjects += Polygon(
                    PolygonOptions(
                        geometry = mutableListOf(circle),
                        fillColor = Color(options.fillOptions.color),
                        strokeWidth = strokeWidth.lpx,
                        strokeColor = strokeColor,
                        zIndex = sourceId.zIndex()
                    )
                )
            }
        // Passes the whole new object list for this source to the interaction helper. The data is
        // recorded only after that call.
        interactionHelper.updateInteraction(
            DGisMapInteraction(
                sourceId = sourceId,
                mapObjects = mapObjects
            )
        )
        dataBySource[sourceId] = circles
    }

    fun setMarkers(sourceId: String, markers: DGisMarkers) {
        if (dataBySource[sourceId] == markers) return
        val mapObjects = markers.options.mapIndexedNotNull { index, options ->
            if (!options.visible) return@mapIndexedNotNull null
            val position = options.position.let {
                GeoPointWithElevation(it.latitude, it.longitude)
            }
            // A missing alpha means fully opaque, and a missing rotation means no direction.
            val opacity = Opacity(options.alpha ?: 1f)
            val bearing = options.rotation?.let(::MapDirection)
            val image = options.image?.bitmap?.let {
                // Looks up the image by generationId and converts the bitmap only when it is not
                // cached yet.
                images[it.generationId] ?: imageFromBitmap(context, it).also { newImage ->
                    images[it.generationId] = newImage
                }
            }
            Marker(
                MarkerOptions(
                    position = position,
                    icon = image,
                    direction = bearing,
                    anchor = Anchor().copy(
                        x = options.horizontalAnchor.value,
                        y = options.verticalAnchor.value
                    ),
                    userData = DGisMapObjectData.Marker(
                        objectId = options.id,
                        sourceId = sourceId
                    ),
                    opacity = opacity,
                    zIndex = ZIndex(sourceId.zIndex().value + (options.zIndex ?: index))
                )
            )
        }
        interactionHelper.updateInteraction(
            DGisMapInteraction(
                sourceId = sourceId,
                mapObjects = mapObjects
            )
        )
        dataBySource[sourceId] = markers
    }

    fun setOnMapTapListener(listener: (DGisCoordinates) -> Unit) {
        onMapTap = listener
    }

    fun setPolygons(sourceId: String, data: List<DGisPolygonData>) {
        if (dataBySource[sourceId] == data) return
        val mapObjects = mutableListOf<MapObject>()
        data.forEach { polygonData ->
            val geometry = mutableListOf(polygonData.outer.toClosedGeoPoints() ?: return@forEach)
            geometry += polygonData.inner.mapNotNull { it.toClosedGeoPoints() }

            var strokeColor = transparent
            var strokeWidth = 0f
            polygonData.strokeOptions?.let {
                if (it.pattern != null) {
                    mapObjects += Polyline(
                        PolylineOptions(
                            geometry = geometry.first(),
                            width = it.width.lpx,
                            color = Color(it.color),
                            dashedOptions = DashedPolylineOptions(
                                dashLength = it.pattern.dash.lpx,
                                gapLength = it.pattern.gap.lpx
                            ),
                            zIndex = sourceId.zIndex()
                        )
                    )
                } else {
                    strokeColor = Color(it.color)
                    strokeWidth = it.width
                }
            }

            // A missing fill gives a transparent fill.
            val fillColor = polygonData.fillOptions?.color?.run(::Color) ?: transparent

            mapObjects += Polygon(
                PolygonOptions(
                    geometry = geometry,
                    fillColor = fillColor,
                    strokeWidth = strokeWidth.lpx,
                    strokeColor = strokeColor,
                    userData = DGisMapObjectData.Zone(
                        objectId = polygonData.privateIdentifier,
                        sourceId = sourceId
                    ),
                    zIndex = sourceId.zIndex()
                )
            )
        }
        interactionHelper.updateInteraction(
            DGisMapInteraction(
                sourceId = sourceId,
                mapObjects = mapObjects
            )
        )
        dataBySource[sourceId] = data
    }

    fun setOnMapLongTapListener(listener: (DGisCoordinates) -> Unit) {
        onMapLongTap = listener
    }

    fun setPolyline(sourceId: String, polyline: DGisPolyline) {
        if (dataBySource[sourceId] == polyline) return
        val mapObjects = mutableListOf<MapObject>()
        // With fewer than two points the list stays empty, which removes any polyline this source
        // showed before. No z-index or userData is set, so the line uses the default z-index and
        // is never reported by onObjectTap.
        if (polyline.options.points.size >= 2) {
            mapObjects += Polyline(
                PolylineOptions(
                    geometry = polyline.options.points.map { GeoPoint(it.latitude, it.longitude) },
                    width = polyline.options.width.lpx,
                    color = Color(polyline.options.color)
                )
            )
        }
        interactionHelper.updateInteraction(
            DGisMapInteraction(
                sourceId = sourceId,
                mapObjects = mapObjects
            )
        )
        dataBySource[sourceId] = polyline
    }

    fun setOnObjectTapListener(listener: (DGisMapObjectData) -> Unit) {
        onObjectTap = listener
    }

    fun setOnPaddingChangedListener(listener: (List<Int>) -> Unit) {
        onPaddingChanged = listener
    }

    fun updateMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding[0] = left
        padding[1] = top
        padding[2] = right
        padding[3] = bottom
        // The listener receives the internal list itself, so later calls change its contents;
        // getPadding returns a copy instead. The padding reaches the camera only on the next
        // moveCamera.
        onPaddingChanged(padding)
    }

    fun stopFollowingPosition() {
        // Returns early when not following. Otherwise the follow behaviour is cleared, tilt
        // following is turned off and panning is enabled again.
        if (!isFollowing) return
        isFollowing = false
        map.camera.behaviour = CameraBehaviour(followPosition = null, followTilt = FollowTilt.OFF)
        mapView.gestureManager?.updateGesture(Gesture.SHIFT, true)
    }

    /**
     * Ignored while following. After the animated move completes, follow mode starts, and later
     * calls to moveTo and moveCamera return early until stopFollowingPosition.
     */
    fun moveTo(coordinates: DGisCoordinates, zoom: Float, tilt: Float) {
        if (isFollowing) return
        moveCamera(
            coordinates = listOf(coordinates),
            cameraOptions = DGisCameraOptions(
                animate = true,
                zoom = zoom,
                tilt = tilt
            ),
            onMoveCompleted = ::startFollowing
        )
    }

    fun contains(coordinates: DGisCoordinates): Boolean {
        // Returns false when the visible area cannot be read.
        return visibleArea()?.let {
            it.intersects(PointGeometry(coordinates.toGeoPoint()))
        } ?: false
    }

    /**
     * Any exception while reading the camera becomes null. cameraProjection below works the same
     * way.
     */
    fun visibleArea(): Geometry? = runCatching { map.camera.visibleArea }.getOrNull()

    fun cameraProjection(): DGisCameraProjection? =
        runCatching { DGisCameraProjection(map.camera.projection) }.getOrNull()

    fun currentBearing(): Double {
        return map.camera.position.bearing.value
    }

    fun currentZoom(): Float {
        return map.camera.position.zoom.value
    }

    suspend fun getMapSnapshot(): Bitmap? {
        awaitMapLoaded()
        return try {
            // Waits for map data before taking the snapshot. Cancellation is rethrown so the
            // coroutine still cancels, while any other failure is logged and yields null.
            mapView.takeSnapshot(Alignment.BOTTOM_RIGHT).await()
                .run(::imageDataToBitmap)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

    fun getPadding(): List<Int> = padding.toList()

    fun visibleRegion(includePaddings: Boolean): DGisRegion? {
        val projection = cameraProjection() ?: return null
        // Corners come from the view's local visible rect, inset by the padding when requested.
        // For example, rect 0..1080 by 0..1920 with top 100 and bottom 200 gives nearLeft (0,100),
        // farRight (1080,1720) and center (540,910). The region is null if any corner or the
        // center fails to project.
        val screenRect = Rect().apply { mapView.getLocalVisibleRect(this) }
        val paddingLeft = padding[0].toFloat()
        val paddingTop = padding[1].toFloat()
        val paddingRight = padding[2].toFloat()
        val paddingBottom = padding[3].toFloat()
        val nearLeftPoint = ScreenPoint(
            x = screenRect.left.toFloat().addPadding(includePaddings, paddingLeft),
            y = screenRect.top.toFloat().addPadding(includePaddings, paddingTop)
        )
        val nearLeft = projection.screenPointToCoordinates(nearLeftPoint) ?: return null
        val nearRightPoint = ScreenPoint(
            x = screenRect.right.toFloat().subtractPadding(includePaddings, paddingRight),
            y = screenRect.top.toFloat().addPadding(includePaddings, paddingTop)
        )
        val nearRight = projection.screenPointToCoordinates(nearRightPoint) ?: return null
        val farLeftPoint = ScreenPoint(
            x = screenRect.left.toFloat().addPadding(includePaddings, paddingLeft),
            y = screenRect.bottom.toFloat().subtractPadding(includePaddings, paddingBottom)
        )
        val farLeft = projection.screenPointToCoordinates(farLeftPoint) ?: return null
        val farRightPoint = ScreenPoint(
            x = screenRect.right.toFloat().subtractPadding(includePaddings, paddingRight),
            y = screenRect.bottom.toFloat().subtractPadding(includePaddings, paddingBottom)
        )
        val farRight = projection.screenPointToCoordinates(farRightPoint) ?: return null
        // The center is the midpoint of the padded rectangle: in the example above, x is 0 + (1080
        // − 0) / 2 = 540.
        val center = projection.screenToCoordinates(
            nearLeftPoint.x + (nearRightPoint.x - nearLeftPoint.x) / 2f,
            nearLeftPoint.y + (farLeftPoint.y - nearLeftPoint.y) / 2f
        ) ?: return null
        return DGisRegion.fromCoordinates(
            coordinates = listOf(
                nearLeft,
                nearRight,
                farRight,
                farLeft
            ),
            center = center
        )
    }

    /**
     * Tells whether a my-location source is present by checking the map's sources for one.
     */
    fun hasMyLocation(): Boolean = map.sources.any { it is MyLocationMapObjectSource }

    fun moveCamera(
        coordinates: List<DGisCoordinates>,
        cameraOptions: DGisCameraOptions,
        onMoveCompleted: (() -> Unit)?
    ) {
        // An empty list, or follow mode, returns without moving and without calling
        // onMoveCompleted.
        if (coordinates.isEmpty() || isFollowing) return
        // Any option left unset falls back to the camera's current zoom, tilt or bearing.
        val zoom = cameraOptions.zoom?.let { Zoom(it) } ?: map.camera.position.zoom
        val tilt = cameraOptions.tilt?.let { Tilt(it) } ?: map.camera.position.tilt
        val bearing = cameraOptions.bearing?.let { Bearing(it) } ?: map.camera.position.bearing
        // Stored padding plus the uniform extra padding. For example, [0, 100, 0, 200] with an
        // extra 16 gives 16, 116, 16 and 216. This value stays on the camera after the move.
        map.camera.padding = Padding(
            padding[0] + cameraOptions.padding,
            padding[1] + cameraOptions.padding,
            padding[2] + cameraOptions.padding,
            padding[3] + cameraOptions.padding
        )
        // A single coordinate gives an explicit position with the chosen zoom. Two or more are
        // fitted through their north-east and south-west bounds corners, and the requested zoom is
        // not used.
        val cameraPosition = when (coordinates.size) {
            1 -> CameraPosition(
                coordinates.first().toGeoPoint(),
                zoom,
                tilt,
                bearing
            )
            else -> calcPosition(
                map.camera,
                PolylineGeometry(DGisLatLngBounds.fromCoordinates(coordinates).let {
                    listOf(it.getNorthEast().toGeoPoint(), it.getSouthWest().toGeoPoint())
                }),
                tilt = tilt,
                bearing = bearing
            )
        }
        // A move is 300 ms when animated and 0 ms otherwise. If the computed point is invalid, the
        // camera is not moved but onMoveCompleted is still called.
        if (cameraPosition.point.isValid) {
            map.camera
                .move(
                    cameraPosition,
                    Duration.ofMilliseconds(if (cameraOptions.animate) 300L else 0L),
                    CameraAnimationType.DEFAULT
                )
                .onResult {
                    onMoveCompleted?.invoke()
                }
        } else {
            onMoveCompleted?.invoke()
        }
    }

    fun setLogoPosition(position: DGisLogoPosition) {
        mapView.setCopyrightGravity(position.gravity)
        mapView.setCopyrightMargins(
            position.paddingLeft,
            position.paddingTop,
            position.paddingRight,
            position.paddingBottom
        )
    }
}
