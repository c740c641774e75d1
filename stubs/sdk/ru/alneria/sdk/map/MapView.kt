// Stand-in for the map SDK's MapView (ru.alneria.sdk.map.MapView) and its options, gestures and
// touch observer: a plain View that draws the map objects on a Canvas, reports taps and long
// taps, and pans the camera by dragging.
package ru.alneria.sdk.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import ru.alneria.sdk.DGis
import ru.alneria.sdk.File
import ru.alneria.sdk.Future

/**
 * MapView paints the map itself: it draws every visible object from all of the map's managers in
 * ascending zIndex order, then a dot at the user's location. A GestureDetector sends taps and long
 * taps to the observer. When the map is interactive and SHIFT is enabled, a scroll drags the
 * camera, and releasing the finger while the camera is BUSY finishes that drag. getMapAsync posts
 * its callback to the view's queue.
 */
class MapOptions {
    internal var styleFile: File? = null
    internal var renderMode = MapRenderMode.SURFACE

    fun setStyleFile(file: File) {
        styleFile = file
    }

    fun setRenderMode(mode: MapRenderMode) {
        renderMode = mode
    }
}

enum class Gesture { SHIFT, MULTI_TOUCH_SHIFT, SCALING, ROTATION, TILT }

class GestureManager internal constructor() {
    private val enabled = Gesture.entries.toMutableSet()

    fun gestureEnabled(gesture: Gesture): Boolean = gesture in enabled

    fun enableGesture(gesture: Gesture) {
        enabled += gesture
    }

    fun disableGesture(gesture: Gesture) {
        enabled -= gesture
    }
}

interface TouchEventsObserver {
    fun onTap(point: ScreenPoint) = Unit
    fun onLongTouch(point: ScreenPoint) = Unit
}

class MapView(context: android.content.Context, private val options: MapOptions = MapOptions()) :
    View(context), DefaultLifecycleObserver {

    internal val density: Float get() = resources.displayMetrics.density
    internal val viewSize: ScreenSize get() = ScreenSize(width, height)

    private val map: Map by lazy { Map(DGis.context(), this) }
    private var touchEventsObserver: TouchEventsObserver? = null
    private var uriOpener: (String) -> Unit = {}
    private var copyrightGravity = 0
    private var copyrightMargins = IntArray(4)

    val gestureManager: GestureManager? = GestureManager()

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            touchEventsObserver?.onTap(ScreenPoint(e.x, e.y))
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            touchEventsObserver?.onLongTouch(ScreenPoint(e.x, e.y))
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!map.isInteractive || gestureManager?.gestureEnabled(Gesture.SHIFT) != true) return false
            val camera = map.camera
            val projection = camera.projection
            val center = projection.mapToScreen(camera.position.point) ?: return false
            val point = projection.screenToMap(ScreenPoint(center.x + distanceX, center.y + distanceY)) ?: return false
            camera.drag(camera.position.copy(point = point), finished = false)
            return true
        }
    })

    fun getMapAsync(callback: (Map) -> Unit) {
        post { callback(map) }
    }

    fun setTouchEventsObserver(observer: TouchEventsObserver?) {
        touchEventsObserver = observer
    }

    /** Opens the links of the copyright label. */
    fun setUriOpener(opener: (String) -> Unit) {
        uriOpener = opener
    }

    fun setCopyrightGravity(gravity: Int) {
        copyrightGravity = gravity
    }

    fun setCopyrightMargins(left: Int, top: Int, right: Int, bottom: Int) {
        copyrightMargins = intArrayOf(left, top, right, bottom)
    }

    /** The drawn map as an image; fails while the view has no size. */
    fun takeSnapshot(@Suppress("UNUSED_PARAMETER") copyrightAlignment: Alignment = Alignment.DEFAULT): Future<ImageData> =
        Future(runCatching {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            ImageData(bitmap)
        })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!map.isInteractive) return false
        val handled = gestureDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP && map.camera.state == CameraState.BUSY) {
            map.camera.drag(map.camera.position, finished = true)
        }
        return handled || super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val projection = map.camera.projection
        map.managers.flatMap { it.objects }.filter { it.isVisible }.sortedBy { it.zIndex.value }
            .forEach { it.draw(canvas, projection, density) }
        map.myLocation?.let(projection::mapToScreen)?.let {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = MY_LOCATION_COLOR }
            canvas.drawCircle(it.x, it.y, MY_LOCATION_RADIUS * density, paint)
        }
    }

    private companion object {
        const val MY_LOCATION_COLOR = 0xFF1E88E5.toInt()
        const val MY_LOCATION_RADIUS = 8f
    }
}
