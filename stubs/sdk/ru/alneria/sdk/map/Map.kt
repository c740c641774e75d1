// Stand-in for the map SDK's map and camera (ru.alneria.sdk.map.Map, Camera, Projection, ...): the
// native renderer can't run here, so the camera is plain state (position, padding, zoom limits,
// follow behaviour), the projection is Web Mercator over the view's size, and map objects are
// kept in their managers' lists.
package ru.alneria.sdk.map

import android.location.Location
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan
import ru.alneria.sdk.Context
import ru.alneria.sdk.Duration
import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.Geometry
import ru.alneria.sdk.geometry.PointGeometry
import ru.alneria.sdk.geometry.PointGeometryData
import ru.alneria.sdk.geometry.PolygonGeometry
import ru.alneria.sdk.geometry.PolylineGeometry
import ru.alneria.sdk.positioning.LocationChangeListener
import ru.alneria.sdk.positioning.MagneticChangeListener

data class Zoom(val value: Float)

data class Tilt(val value: Float)

data class Meter(val value: Float)

data class Padding(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0)

data class ScreenPoint(val x: Float = 0f, val y: Float = 0f)

data class ScreenDistance(val value: Float)

data class ScreenSize(val width: Int, val height: Int)

data class CameraPosition(
    val point: GeoPoint,
    val zoom: Zoom = Zoom(0f),
    val tilt: Tilt = Tilt(0f),
    val bearing: Bearing = Bearing(0.0),
)

data class CameraZoomRestrictions(val minZoom: Zoom, val maxZoom: Zoom)

enum class CameraState { BUSY, FLY, FOLLOW_POSITION, FREE }

enum class CameraAnimationType { DEFAULT, LINEAR, SHOW_WHOLE_ROUTE }

enum class CameraAnimatedMoveResult { FINISHED, INTERRUPTED }

enum class FollowBearing { ON, OFF }

enum class FollowStyleZoom { ON, OFF }

enum class FollowTilt { ON, OFF }

data class FollowPosition(
    val bearing: FollowBearing = FollowBearing.OFF,
    val styleZoom: FollowStyleZoom = FollowStyleZoom.OFF,
)

data class CameraBehaviour(val followPosition: FollowPosition? = null, val followTilt: FollowTilt? = null)

enum class MapDataLoadingState { LOADING, LOADED }

enum class MapRenderMode { SURFACE, TEXTURE }

enum class Alignment { DEFAULT, BOTTOM_RIGHT }

class GlobalMapOptions

open class Source : NativeObject(0)

enum class BearingSource { MAGNETIC, SATELLITE }

class MyLocationController(val bearingSource: BearingSource) : NativeObject(0)

enum class MyLocationMapObjectMarkerType { MODEL, SVG_ICON }

/** Shows the user's position from the location source registered for [context]. */
class MyLocationMapObjectSource(
    private val context: Context,
    val item: MyLocationController,
    val markerType: MyLocationMapObjectMarkerType = MyLocationMapObjectMarkerType.MODEL,
) : Source() {

    internal fun activate(map: Map) {
        context.locationSource?.activate(object : LocationChangeListener {
            override fun onLocationChanged(locations: Array<Location>) {
                val location = locations.lastOrNull() ?: return
                map.myLocation = GeoPoint(location.latitude, location.longitude)
                map.camera.follow(map.myLocation!!)
                map.invalidate()
            }

            override fun onAvailabilityChanged(available: Boolean) {
                if (!available) map.myLocation = null
                map.invalidate()
            }
        })
        context.magneticSource?.activate(object : MagneticChangeListener {
            override fun onValueChanged(value: Float, accuracy: Float, timestamp: Long) {
                map.myHeading = value
                map.invalidate()
            }

            override fun onAvailabilityChanged(available: Boolean) = Unit
        })
    }

    internal fun deactivate(map: Map) {
        context.locationSource?.deactivate()
        context.magneticSource?.deactivate()
        map.myLocation = null
        map.invalidate()
    }
}

class RenderedObject(val item: MapObject, val source: MapObjectManager?)

class RenderedObjectInfo(val closestMapPoint: GeoPoint?, val item: RenderedObject)

class Map internal constructor(internal val context: Context, internal val view: MapView) {
    val camera = Camera(this)
    var isInteractive = true
    val dataLoadingStateChannel = StatefulChannel(MapDataLoadingState.LOADED)
    val dataLoadingState: MapDataLoadingState get() = dataLoadingStateChannel.value

    private val addedSources = mutableListOf<Source>()
    val sources: List<Source> get() = addedSources.toList()

    internal val managers = mutableListOf<MapObjectManager>()
    internal var myLocation: GeoPoint? = null
    internal var myHeading: Float? = null

    fun addSource(source: Source) {
        addedSources += source
        if (source is MyLocationMapObjectSource) source.activate(this)
    }

    fun removeSource(source: Source) {
        if (addedSources.remove(source) && source is MyLocationMapObjectSource) source.deactivate(this)
    }

    /** Objects drawn within [radius] of [point], the topmost first. */
    fun getRenderedObjects(point: ScreenPoint, radius: ScreenDistance = ScreenDistance(5f)): Future<List<RenderedObjectInfo>> {
        val projection = camera.projection
        val tapped = projection.screenToMap(point)
        val hits = managers.flatMap { manager -> manager.objects.map { it to manager } }
            .filter { (mapObject, _) -> mapObject.isVisible && mapObject.hits(point, radius.value, projection, view.density) }
            .sortedByDescending { (mapObject, _) -> mapObject.zIndex.value }
            .map { (mapObject, manager) -> RenderedObjectInfo(tapped, RenderedObject(mapObject, manager)) }
        return Future.of(hits)
    }

    internal fun invalidate() = view.postInvalidate()
}

class Camera internal constructor(private val map: Map) {
    val positionChannel = StatefulChannel(CameraPosition(GeoPoint(0.0, 0.0), Zoom(MIN_ZOOM)))
    val position: CameraPosition get() = positionChannel.value
    val stateChannel = StatefulChannel(CameraState.FREE)
    val state: CameraState get() = stateChannel.value

    var padding = Padding()
        set(value) {
            field = value
            map.invalidate()
        }

    var zoomRestrictions = CameraZoomRestrictions(Zoom(MIN_ZOOM), Zoom(MAX_ZOOM))
        set(value) {
            field = value
            setPosition(position)
        }

    /** A behaviour with a followed position keeps the camera on the user's location. */
    var behaviour: CameraBehaviour = CameraBehaviour()
        set(value) {
            field = value
            if (value.followPosition != null) {
                stateChannel.send(CameraState.FOLLOW_POSITION)
                map.myLocation?.let(::follow)
            } else if (state == CameraState.FOLLOW_POSITION) {
                stateChannel.send(CameraState.FREE)
            }
        }

    val projection: Projection get() = Projection(position, padding, map.view.viewSize, map.view.density)

    /** The visible part of the map as a polygon over the view's four corners. */
    val visibleArea: Geometry
        get() {
            val size = map.view.viewSize
            val corners = listOf(0f to 0f, size.width.toFloat() to 0f, size.width.toFloat() to size.height.toFloat(), 0f to size.height.toFloat())
                .mapNotNull { (x, y) -> projection.screenToMap(ScreenPoint(x, y)) }
            return PolygonGeometry(listOf(corners + corners.first()))
        }

    /** Moves at once; the states a move passes through are reported as an animated move would. */
    @Suppress("UNUSED_PARAMETER")
    fun move(
        position: CameraPosition,
        time: Duration = Duration.ofMilliseconds(300),
        animationType: CameraAnimationType = CameraAnimationType.DEFAULT,
    ): Future<CameraAnimatedMoveResult> {
        behaviour = CameraBehaviour()
        stateChannel.send(CameraState.FLY)
        setPosition(position)
        stateChannel.send(CameraState.FREE)
        return Future.of(CameraAnimatedMoveResult.FINISHED)
    }

    internal fun viewSize() = map.view.viewSize

    internal fun density() = map.view.density

    internal fun follow(point: GeoPoint) {
        if (behaviour.followPosition != null) setPosition(position.copy(point = point))
    }

    internal fun drag(position: CameraPosition, finished: Boolean) {
        if (state != CameraState.BUSY) stateChannel.send(CameraState.BUSY)
        setPosition(position)
        if (finished) stateChannel.send(CameraState.FREE)
    }

    internal fun setPosition(newPosition: CameraPosition) {
        val zoom = newPosition.zoom.value.coerceIn(zoomRestrictions.minZoom.value, zoomRestrictions.maxZoom.value)
        positionChannel.send(newPosition.copy(zoom = Zoom(zoom)))
        map.invalidate()
    }

    private companion object {
        const val MIN_ZOOM = 2f
        const val MAX_ZOOM = 20f
    }
}

/**
 * Web Mercator with 256-logical-pixel tiles; the camera point sits in the middle of the padded
 * area. Tilt and bearing are kept in the camera position but not applied.
 */
class Projection internal constructor(
    private val position: CameraPosition,
    private val padding: Padding,
    private val size: ScreenSize,
    private val density: Float,
) {
    private val scale = TILE * density * Math.pow(2.0, position.zoom.value.toDouble())
    private val centerX = padding.left + (size.width - padding.left - padding.right) / 2.0
    private val centerY = padding.top + (size.height - padding.top - padding.bottom) / 2.0

    fun mapToScreen(point: GeoPoint): ScreenPoint? {
        if (!point.isValid) return null
        val x = centerX + (mercatorX(point) - mercatorX(position.point)) * scale
        val y = centerY + (mercatorY(point) - mercatorY(position.point)) * scale
        return ScreenPoint(x.toFloat(), y.toFloat())
    }

    fun screenToMap(point: ScreenPoint): GeoPoint? {
        val worldX = mercatorX(position.point) + (point.x - centerX) / scale
        val worldY = mercatorY(position.point) + (point.y - centerY) / scale
        if (worldY !in 0.0..1.0) return null
        val longitude = ((worldX * 360 - 180) % 360 + 540) % 360 - 180
        val latitude = Math.toDegrees(atan(kotlin.math.sinh(PI * (1 - 2 * worldY))))
        return GeoPoint(latitude, longitude)
    }

    internal companion object {
        const val TILE = 256.0

        fun mercatorX(point: GeoPoint) = (point.longitude.value + 180) / 360

        fun mercatorY(point: GeoPoint): Double {
            val lat = Math.toRadians(point.latitude.value.coerceIn(-85.05112878, 85.05112878))
            return (1 - ln(tan(lat) + 1 / kotlin.math.cos(lat)) / PI) / 2
        }
    }
}

/** The camera position that shows the whole [geometry] inside the camera's padded area. */
fun calcPosition(
    camera: Camera,
    geometry: Geometry,
    tilt: Tilt? = null,
    bearing: Bearing? = null,
): CameraPosition {
    // The SDK geometries keep their points natively; they are read as Any? so a geometry whose
    // native side is missing gives no points, and the camera then keeps its place.
    val raw: Any? = when (geometry) {
        is PolylineGeometry -> geometry.points
        is PolygonGeometry -> geometry.contours
        is PointGeometry -> geometry.point
        else -> null
    }
    val points = when (raw) {
        is PointGeometryData -> listOfNotNull(raw.asGeoPoint)
        is List<*> -> raw.flatMap { if (it is List<*>) it else listOf(it) }.filterIsInstance<GeoPoint>()
        else -> emptyList()
    }
    if (points.isEmpty()) {
        return camera.position.copy(tilt = tilt ?: camera.position.tilt, bearing = bearing ?: camera.position.bearing)
    }
    val xs = points.map(Projection::mercatorX)
    val ys = points.map(Projection::mercatorY)
    val centerX = (xs.min() + xs.max()) / 2
    val centerY = (ys.min() + ys.max()) / 2
    val size = camera.padding.let { padding ->
        val viewSize = camera.viewSize()
        ScreenSize(viewSize.width - padding.left - padding.right, viewSize.height - padding.top - padding.bottom)
    }
    val density = camera.density()
    val spanX = max(xs.max() - xs.min(), 1e-12)
    val spanY = max(ys.max() - ys.min(), 1e-12)
    // Paddings that leave no room keep the zoom, as no scale fits the points into nothing.
    val zoom = if (size.width <= 0 || size.height <= 0) camera.position.zoom.value.toDouble()
        else log2(min(size.width / spanX, size.height / spanY) / (Projection.TILE * density))
    val restrictions = camera.zoomRestrictions
    return CameraPosition(
        point = GeoPoint(
            Math.toDegrees(atan(kotlin.math.sinh(PI * (1 - 2 * centerY)))),
            centerX * 360 - 180,
        ),
        zoom = Zoom(zoom.toFloat().coerceIn(restrictions.minZoom.value, restrictions.maxZoom.value)),
        tilt = tilt ?: camera.position.tilt,
        bearing = bearing ?: camera.position.bearing,
    )
}
