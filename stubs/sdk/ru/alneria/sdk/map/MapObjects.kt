// Stand-in for the map SDK's map objects (ru.alneria.sdk.map.Marker, Polyline, Polygon,
// MapObjectManager, Image, ...): each object keeps its options, hit-tests taps and draws itself
// on a Canvas in place of the native renderer.
package ru.alneria.sdk.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import kotlin.math.hypot
import ru.alneria.sdk.Context
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.geometry.point

/** Colour as an Android ARGB int. */
data class Color(val argb: Int) {
    constructor(r: Int, g: Int, b: Int, a: Int = 255) : this(android.graphics.Color.argb(a, r, g, b))
}

/** Length in logical (density-independent) pixels. */
data class LogicalPixel(val value: Float)

val Int.lpx: LogicalPixel get() = LogicalPixel(toFloat())

val Float.lpx: LogicalPixel get() = LogicalPixel(this)

data class ZIndex(val value: Int)

data class Opacity(val value: Float)

/** Marker rotation in degrees clockwise. */
data class MapDirection(val value: Float)

/** Point of the icon placed on the marker position, as fractions of its width and height. */
data class Anchor(val x: Float = 0.5f, val y: Float = 0.5f)

class Image internal constructor(internal val bitmap: Bitmap)

fun imageFromBitmap(@Suppress("UNUSED_PARAMETER") context: Context, bitmap: Bitmap): Image = Image(bitmap)

class ImageData internal constructor(internal val bitmap: Bitmap) {
    val size: ScreenSize get() = ScreenSize(bitmap.width, bitmap.height)
}

fun ImageData.toBitmap(): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)

data class DashedPolylineOptions(val dashLength: LogicalPixel, val gapLength: LogicalPixel)

data class PolylineOptions(
    val geometry: List<GeoPoint>,
    val width: LogicalPixel = 1.lpx,
    val color: Color = Color(android.graphics.Color.BLACK),
    val dashedOptions: DashedPolylineOptions? = null,
    val userData: Any? = null,
    val zIndex: ZIndex = ZIndex(0),
)

data class PolygonOptions(
    val geometry: List<List<GeoPoint>>,
    val fillColor: Color = Color(android.graphics.Color.TRANSPARENT),
    val strokeWidth: LogicalPixel = 0.lpx,
    val strokeColor: Color = Color(android.graphics.Color.TRANSPARENT),
    val userData: Any? = null,
    val zIndex: ZIndex = ZIndex(0),
)

data class MarkerOptions(
    val position: GeoPointWithElevation,
    val icon: Image? = null,
    val direction: MapDirection? = null,
    val anchor: Anchor = Anchor(),
    val userData: Any? = null,
    val opacity: Opacity = Opacity(1f),
    val zIndex: ZIndex = ZIndex(0),
)

abstract class MapObject internal constructor(var userData: Any?, var zIndex: ZIndex) {
    var isVisible: Boolean = true

    internal abstract fun draw(canvas: Canvas, projection: Projection, density: Float)

    internal abstract fun hits(point: ScreenPoint, radius: Float, projection: Projection, density: Float): Boolean
}

class Marker(options: MarkerOptions) : MapObject(options.userData, options.zIndex) {
    val position = options.position
    val icon = options.icon
    val anchor = options.anchor
    val opacity = options.opacity
    val direction = options.direction

    /** Left, top, right, bottom of the icon on screen; a 24-lpx square stands for a marker without icon. */
    private fun bounds(projection: Projection, density: Float): FloatArray? {
        val center = projection.mapToScreen(position.point) ?: return null
        val width = icon?.bitmap?.width?.toFloat() ?: (DEFAULT_SIZE * density)
        val height = icon?.bitmap?.height?.toFloat() ?: (DEFAULT_SIZE * density)
        val left = center.x - width * anchor.x
        val top = center.y - height * anchor.y
        return floatArrayOf(left, top, left + width, top + height)
    }

    override fun draw(canvas: Canvas, projection: Projection, density: Float) {
        val (left, top, right, bottom) = bounds(projection, density)?.toList() ?: return
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { alpha = (opacity.value * 255).toInt() }
        canvas.save()
        direction?.let { canvas.rotate(it.value, left + (right - left) * anchor.x, top + (bottom - top) * anchor.y) }
        val bitmap = icon?.bitmap
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, left, top, paint)
        } else {
            canvas.drawCircle((left + right) / 2, (top + bottom) / 2, (right - left) / 2, paint)
        }
        canvas.restore()
    }

    override fun hits(point: ScreenPoint, radius: Float, projection: Projection, density: Float): Boolean {
        val (left, top, right, bottom) = bounds(projection, density)?.toList() ?: return false
        return point.x in left - radius..right + radius && point.y in top - radius..bottom + radius
    }

    private companion object {
        const val DEFAULT_SIZE = 24f
    }
}

class Polyline(options: PolylineOptions) : MapObject(options.userData, options.zIndex) {
    val points = options.geometry
    val width = options.width
    val color = options.color
    val dashedOptions = options.dashedOptions

    override fun draw(canvas: Canvas, projection: Projection, density: Float) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = this@Polyline.color.argb
            strokeWidth = width.value * density
            dashedOptions?.let {
                pathEffect = DashPathEffect(floatArrayOf(it.dashLength.value * density, it.gapLength.value * density), 0f)
            }
        }
        canvas.drawPath(path(points, projection), paint)
    }

    override fun hits(point: ScreenPoint, radius: Float, projection: Projection, density: Float): Boolean {
        val screen = points.mapNotNull(projection::mapToScreen)
        return screen.zipWithNext().any { (a, b) -> distanceToSegment(point, a, b) <= radius + width.value * density / 2 }
    }
}

class Polygon(options: PolygonOptions) : MapObject(options.userData, options.zIndex) {
    val contours = options.geometry
    val fillColor = options.fillColor
    val strokeColor = options.strokeColor
    val strokeWidth = options.strokeWidth

    override fun draw(canvas: Canvas, projection: Projection, density: Float) {
        val path = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            contours.forEach { addPath(path(it, projection)) }
        }
        canvas.drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = fillColor.argb })
        if (strokeWidth.value > 0f) {
            canvas.drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                color = strokeColor.argb
                this.strokeWidth = this@Polygon.strokeWidth.value * density
            })
        }
    }

    /** Inside the outer contour and outside every hole (even-odd rule over all contours). */
    override fun hits(point: ScreenPoint, radius: Float, projection: Projection, density: Float): Boolean =
        contours.count { contour -> contains(contour.mapNotNull(projection::mapToScreen), point) } % 2 == 1
}

private fun path(points: List<GeoPoint>, projection: Projection) = Path().apply {
    points.mapNotNull(projection::mapToScreen).forEachIndexed { index, p ->
        if (index == 0) moveTo(p.x, p.y) else lineTo(p.x, p.y)
    }
}

private fun contains(ring: List<ScreenPoint>, point: ScreenPoint): Boolean {
    var inside = false
    ring.indices.forEach { i ->
        val a = ring[i]
        val b = ring[(i + 1) % ring.size]
        if ((a.y > point.y) != (b.y > point.y) && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
            inside = !inside
        }
    }
    return inside
}

private fun distanceToSegment(p: ScreenPoint, a: ScreenPoint, b: ScreenPoint): Float {
    val dx = b.x - a.x
    val dy = b.y - a.y
    val lengthSquared = dx * dx + dy * dy
    val t = if (lengthSquared == 0f) 0f else (((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSquared).coerceIn(0f, 1f)
    return hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy))
}

/** Keeps one layer's objects on the map; [layerId] names the style layer they are drawn above. */
class MapObjectManager(private val map: Map, val layerId: String? = null) : AutoCloseable {
    internal val objects = mutableListOf<MapObject>()

    init {
        map.managers += this
    }

    fun addObjects(objects: List<MapObject>) = removeAndAddObjects(emptyList(), objects)

    fun removeObjects(objects: List<MapObject>) = removeAndAddObjects(objects, emptyList())

    fun removeAndAddObjects(objectsToRemove: List<MapObject>, objectsToAdd: List<MapObject>) {
        objects.removeAll(objectsToRemove.toSet())
        objects += objectsToAdd
        map.invalidate()
    }

    fun removeAll() = removeAndAddObjects(objects.toList(), emptyList())

    override fun close() {
        removeAll()
        map.managers -= this
    }
}
