/*
 * Checks two settings flows by driving the app under Robolectric against the test server. The
 * region tests start on the map and find the MapView in the window's view tree. They wait for the
 * map to arrive asynchronously, move the camera over the given coordinates at zoom 8, turn that
 * point into screen pixels and tap it, then read the user's regionId from the server state. The
 * photo tests open settings through the profile deeplink and press the gallery switch. They check
 * the stored flag through the interactor taken from Koin, and the dialog and permission request
 * through Robolectric shadows. After each action the program runs for a few seconds so
 * asynchronous work finishes before the assertions.
 */
package ru.belnolor.settings

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Zoom
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.drawer.clickComposeText
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.settle
import ru.belnolor.settings.domain.interactor.settings.SavingPhotoToGallerySettingsInteractor
import stub.server.api.account

/** The user's region, chosen on the zoomed-out map, and the "save photos to the gallery" setting. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RegionAndPhotosTest : ProgramTest() {

    /**
     * A getter, so each read resolves the interactor from the Koin container running at that
     * moment rather than holding one instance for the whole test.
     */
    private val photos get() = GlobalContext.get().get<SavingPhotoToGallerySettingsInteractor>()

    /** The settings screen over the map, opened by the "profile" deeplink. */
    private fun settings(): android.app.Activity {
        val main = onTheMap(server)
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.Profile)
        // The screen returned by followProgram is the one settled and returned, because the
        // profile deeplink shows settings as a separate screen over main.
        return followProgram(main, seconds = 2).also { settle(it) }
    }

    /** Zooms the map out over the region centred at [lat], [lon] and taps its marker. */
    private fun tapRegionOnTheMap(lat: Double, lon: Double) {
        val main = onTheMap(server)
        val view = mapView(main.window.decorView)!!
        var map: Map? = null
        view.getMapAsync { map = it }
        followProgram(main, seconds = 1)
        map!!.camera.move(CameraPosition(GeoPoint(lat, lon), Zoom(8f)))
        followProgram(main, seconds = 2)

        // The projection is read after the camera move has had two seconds to settle. mapToScreen
        // can return null, and the !! then fails the test instead of tapping a wrong place.
        val point = map!!.camera.projection.mapToScreen(GeoPoint(lat, lon))!!
        tap(view, point.x, point.y)
        followProgram(main, seconds = 2)
    }

    @Test
    fun aRegionTappedOnTheZoomedOutMapBecomesTheUsersRegion() {
        tapRegionOnTheMap(59.9343, 30.3351)
        assertEquals("2", server.state.account.profile("user").regionId)
    }

    @Test
    fun tappingTheUsersOwnRegionChangesNothingOnTheServer() {
        tapRegionOnTheMap(55.7558, 37.6173)
        // Any recorded POST whose line mentions regions would appear here, so an empty list means
        // tapping the current region posted no change.
        assertEquals(emptyList<String>(), server.state.requests.filter { it.startsWith("POST") && "regions" in it })
        assertEquals("1", server.state.account.profile("user").regionId)
    }

    @Test
    fun savingPhotosIsTurnedOnOnceTheGalleryAccessAskedForInItsDialogIsAllowed() {
        val screen = settings()
        // Forces the flag off, so pressing the switch tries to turn saving on and has to ask for
        // gallery access first.
        photos.setPhotoSavingEnabled(false)

        clickComposeText(screen.window.decorView, "Save inspection photos to the gallery")
        followProgram(screen, seconds = 1)
        settle(screen)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(ru.belnolor.app.findText(dialog, "Allow the app to save inspection photos to the gallery.").isNotEmpty())
        clickText(dialog, "OK")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // After OK only the permission request exists, and the flag must stay off until a granted
        // result arrives.
        assertFalse(photos.isPhotoSavingEnabled())
        // Robolectric does not deliver permission results by itself, so the test grants the
        // permission and then calls onRequestPermissionsResult with GRANTED for the recorded
        // request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE)
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertTrue(photos.isPhotoSavingEnabled())
    }

    @Test
    fun withGalleryAccessTheSwitchTurnsSavingOffWithoutAsking() {
        // Granted before the screen opens, so turning the switch off needs no permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE)
        val screen = settings()
        val dialogs = ShadowDialog.getShownDialogs().size

        clickComposeText(screen.window.decorView, "Save inspection photos to the gallery")
        followProgram(screen, seconds = 1)

        assertFalse(photos.isPhotoSavingEnabled())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    /**
     * Depth-first search that returns the first MapView found, either the view itself or a
     * descendant, or null if there is none.
     */
    private fun mapView(view: View): MapView? = view as? MapView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { mapView(g.getChildAt(it)) } }

    /** A finger's tap on [view] at ([x], [y]), held past the double-tap wait. */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // Same point as the down event, lifted 50 ms later, so the gesture reads as a tap rather
        // than a drag or a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Idling 500 ms lets a detector that is waiting for a possible second tap deliver the
        // single tap.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    }
}
