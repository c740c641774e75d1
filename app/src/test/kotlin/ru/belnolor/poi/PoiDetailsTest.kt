/*
 * Runs one path over the map end to end. It adds a point of interest with a pin image to the test
 * server's state, moves the camera over it, and taps the middle of the map. It then waits until
 * the server has seen the detail request and the view mark, and until the screen for the point's
 * link is in front. pinIcon gives the point's icon as a file URI, and all finds the map view by
 * walking the window's view tree.
 */
package ru.belnolor.poi

import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Zoom
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.challenge_shaker.ui.ChallengeShakerHostActivity
import ru.belnolor.drawer.onTheMap
import stub.server.api.PoiApiStub

/** A point of interest on the map: its pin, and a tap that loads the point, marks it viewed and opens its link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PoiDetailsTest : ProgramTest() {

    /** A small pin image the map's image loader reads from a file. */
    private fun pinIcon(): String {
        // Each call makes a new temporary file, which deleteOnExit keeps until the JVM ends.
        val file = File.createTempFile("pin", ".png").apply { deleteOnExit() }
        val bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF2E7D32.toInt()) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The icon is passed as a file URI string, which the map's image loader reads.
        return Uri.fromFile(file).toString()
    }

    /**
     * Lists a view and all its descendants depth-first, parents before children; a view that is
     * not a group gives only itself.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } }.orEmpty())

    @Test
    fun aTapOnThePointsPinOpensItsDetailsWhichMarkItViewedAndFollowItsLink() {
        // Point p1 lies at the same coordinates the camera moves to below; its last argument is
        // the link whose screen the test expects to open at the end.
        PoiApiStub.pois(server.state) += PoiApiStub.Poi("p1", 55.75, 37.61, pinIcon(), 32, mapOf("ru" to "Парковка"), "zoomRegions", "belnolor://shaker_prizes")
        val main = onTheMap(server)
        val map = all(main.window.decorView).filterIsInstance<MapView>().first()
        // The move runs inside getMapAsync, so it happens once the map is ready; followProgram
        // then gives the map time to load and draw the pin.
        map.getMapAsync { it.camera.move(CameraPosition(GeoPoint(55.75, 37.61), Zoom(16f))) }
        followProgram(main, seconds = 3)

        // The pin sits at the map's centre.
        val time = SystemClock.uptimeMillis()
        // DOWN and UP at the same spot, 50 ms apart and sharing one downTime, make a single tap.
        map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, map.width / 2f, map.height / 2f, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, map.width / 2f, map.height / 2f, 0))
        var opened = followProgram(main, seconds = 2)
        // Polls up to ten more one-second rounds, until the link's activity is in front and the
        // view mark has reached the server. opened is replaced by each round's return value.
        repeat(10) {
            if (opened !is ChallengeShakerHostActivity || "POST /api/v1/poi/p1/view" !in server.state.requests) opened = followProgram(opened, seconds = 1)
        }

        // The request log is the failure message, so a failure shows what did reach the server.
        assertTrue(server.state.requests.toString(), "GET /api/v1/poi/p1" in server.state.requests && "POST /api/v1/poi/p1/view" in server.state.requests)
        assertTrue(opened.javaClass.name, opened is ChallengeShakerHostActivity)
    }
}
