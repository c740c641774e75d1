/*
 * Drives the map screen through Robolectric against the server state that each test fills in: free
 * cars, highlights, paid zones and rents. The helpers reach the SDK map through
 * MapView.getMapAsync, read the objects its managers hold, and find a car by the id and source in
 * its marker's userData. Program time moves only through followProgram and the main looper. Each
 * check therefore polls with waitFor, which gives the app a set number of one-second steps, and
 * the assertion after it reports what was found. Tests call freeCarNearMe before onTheMap, so the
 * fleet and the location fix exist when the screen starts.
 */
package ru.belnolor.cars

import android.Manifest
import android.app.Activity
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.Map as SdkMap
import ru.alneria.sdk.map.MapObject
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.Polyline
import ru.alneria.sdk.map.ScreenPoint
import ru.alneria.sdk.map.Zoom
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.screenshot
import ru.belnolor.app.visibleTexts
import ru.belnolor.car.ui.info.CarInfoFragment
import ru.belnolor.car.ui.preview.CarPreviewFragment
import ru.belnolor.cars.domain.entity.CarsMapAction
import ru.belnolor.cars.domain.interactor.CarPreviewSelectionMapCameraObserver
import ru.belnolor.cars.domain.interactor.CarsMapActionsPublisher
import ru.belnolor.cars.ui.view.FreeCarsView
import ru.belnolor.components.view.LocationView
import ru.belnolor.deli_dgis.data.DGisMapObjectData
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.drawer.onTheMap
import stub.server.api.AccountStubState
import stub.server.api.CarsApiStub
import stub.server.api.account
import stub.server.api.StubRent
import stub.server.api.rents

/** The map screen's own jobs: free cars on it, a tap on one, the walking route, the free-cars mode and my location. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapJobsTest : ProgramTest() {

    private val app = RuntimeEnvironment.getApplication()

    /** A free Kia Rio ("101") a few dozen metres from the user, who stands at 55.752, 37.615. */
    private fun freeCarNearMe(grant: Boolean = true) {
        // Adds a class, a style and a model together with a car that uses them, so the car's card
        // can resolve its model name. The car sits 0.0015° north and 0.0015° east of the user's
        // fix, roughly 190 m away.
        val fleet = CarsApiStub.fleet(server.state)
        fleet.classes.add(CarsApiStub.CarClass("class-1", mapOf("ru" to "Комфорт"), "#3366FF"))
        fleet.styles.add(CarsApiStub.Style("style-1", "pins/style-1.png"))
        fleet.models.add(CarsApiStub.Model("model-1", "class-1", mapOf("ru" to "Kia Rio")))
        fleet.cars.add(CarsApiStub.Car("101", "A001AA", 55.7535, 37.6165, "model-1", "style-1"))
        // With grant = false both location permissions stay ungranted, so the location button
        // takes its permission path. The fix is simulated in either case.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        locationFix()
    }

    /**
     * The location service reports the user at 55.752, 37.615 now, as a phone's does every few seconds (the app's
     * request for the current location takes no fix older than 10 s).
     */
    private fun locationFix() = shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 55.752
        longitude = 37.615
        accuracy = 5f
        // Both the wall clock and the boot clock are set to now, so the fix reads as 0 s old.
        // Tests call locationFix again inside waits to keep it fresh as program time advances.
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })

    /**
     * Takes the first MapView in the window's view tree; first() throws if none is attached yet.
     */
    private fun Activity.mapView() = window.decorView.all().filterIsInstance<MapView>().first()

    /** Runs [block] on the map stand-in as the SDK hands it out. */
    private fun <T> Activity.onMap(block: (SdkMap) -> T): T {
        // getMapAsync hands the map over in a posted callback, so the block runs only when the
        // main looper is idled. The Result carries the value or the exception out of that
        // callback.
        var result: Result<T>? = null
        mapView().getMapAsync { result = runCatching { block(it) } }
        ShadowLooper.idleMainLooper()
        // result!! throws if the callback did not run during the idle, and getOrThrow rethrows the
        // block's own failure here on the test thread.
        return result!!.getOrThrow()
    }

    /**
     * Every object of every map object manager, whether marker, polyline or zone.
     */
    private fun Activity.objects(): List<MapObject> = onMap { map -> map.managers.flatMap { it.objects } }

    /**
     * Matches both the car id and the deli-cars source, so the close-up pins under deli-cars-fuel,
     * which carry the same ids, are not picked.
     */
    private fun Activity.carMarker(id: String): Marker? = objects().filterIsInstance<Marker>()
        .firstOrNull { (it.userData as? DGisMapObjectData.Marker)?.let { data -> data.objectId == id && data.sourceId == "deli-cars" } == true }

    /**
     * Checks done before each one-second step and stops stepping once it holds. It never fails by
     * itself, so the caller's assertion reports the outcome. With the default of 10, at most 10 s
     * of program time pass.
     */
    private fun Activity.waitFor(seconds: Int = 10, done: () -> Boolean) {
        repeat(seconds) { if (!done()) followProgram(this, seconds = 1) }
    }

    /** Taps the car's marker as a finger would: the map view's touch reaches the SDK's tap observer. */
    private fun Activity.tapCar(id: String) {
        var point: ScreenPoint? = null
        // Waits until the marker exists and its position projects to a screen point under the
        // current camera.
        waitFor {
            point = carMarker(id)?.let { marker ->
                onMap { it.camera.projection.mapToScreen(GeoPoint(marker.position.latitude, marker.position.longitude)) }
            }
            point != null
        }
        // The failure message lists the map's object data and the camera position, the two things
        // that decide whether the marker could be found.
        val (x, y) = point?.let { it.x to it.y } ?: error("no marker of car $id in ${objects().map { it.userData }} ${onMap { it.camera.position }}")
        // Down and up at the same point, 50 ms apart, make a short tap rather than a move or a
        // long press.
        val now = SystemClock.uptimeMillis()
        mapView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        mapView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        followProgram(this, seconds = 1)
    }

    /**
     * Fragments reachable from the activity's supportFragmentManager through the all() helper.
     */
    private fun Activity.fragments() = (this as FragmentActivity).supportFragmentManager.all()

    @Test
    fun theFreeCarsOfTheServerAreMarkedOnTheMap() {
        freeCarNearMe()
        val main = onTheMap(server)
        var marker: Marker? = null
        main.waitFor { marker = main.carMarker("101"); marker != null }

        assertNotNull("${main.objects().map { it.userData }} ${main.onMap { it.camera.position }} ${server.state.requests}", marker)
        // Also checks that the fleet was fetched with POST /api/v3/cars.
        assertTrue(server.state.requests.toString(), "POST /api/v3/cars" in server.state.requests)
    }

    @Test
    fun closeCarsShowAsDotsFromAfarAndEachWithItsModelPinCloseUp() {
        freeCarNearMe()
        // Two more cars within about 10 m of car 101. At zoom 14 all three appear only under
        // deli-cars; at zoom 17 deli-cars-fuel adds a pin for each while the deli-cars markers
        // stay.
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("102", "B002BB", 55.7536, 37.6166, "model-1", "style-1"))
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("103", "C003CC", 55.7534, 37.6164, "model-1", "style-1"))
        val main = onTheMap(server)
        // Collects the object ids of the markers whose data carries the given source id.
        fun shown(source: String) = main.objects().mapNotNull { it.userData as? DGisMapObjectData.Marker }
            .filter { it.sourceId == source }.map { it.objectId }.toSet()
        val cars = setOf("101", "102", "103")

        main.onMap { it.camera.move(CameraPosition(GeoPoint(55.7535, 37.6165), Zoom(14f))) }
        main.waitFor { shown("deli-cars") == cars && shown("deli-cars-fuel").isEmpty() }
        assertEquals(cars to emptySet<String>(), shown("deli-cars") to shown("deli-cars-fuel"))

        main.onMap { it.camera.move(CameraPosition(GeoPoint(55.7535, 37.6165), Zoom(17f))) }
        main.waitFor { shown("deli-cars-fuel") == cars }
        assertEquals(cars to cars, shown("deli-cars") to shown("deli-cars-fuel"))
    }

    @Test
    fun aHighlightedCarsCardShowsItsHighlight() {
        freeCarNearMe()
        // The highlight is keyed by car id. The test waits for its POST /api/v1/cars/highlight
        // request before tapping, so the card has the text to show.
        CarsApiStub.fleet(server.state).highlights["101"] = "Выгодно"
        val main = onTheMap(server)
        main.waitFor { "POST /api/v1/cars/highlight" in server.state.requests }

        main.tapCar("101")
        // The visible texts of the car card, or an empty list while no CarInfoFragment has a view.
        fun card() = main.fragments().firstOrNull { it is CarInfoFragment }?.view?.let(::visibleTexts).orEmpty()
        main.waitFor { "Выгодно" in card() }
        assertTrue(card().toString(), "Выгодно" in card())
        // Once the card has slid up, the tip stands half above its top edge, over the map, and shows whole.
        val tip = findText(main.fragments().first { it is CarInfoFragment }.requireView(), "Выгодно").first()
        // getGlobalVisibleRect clips the tip to its on-screen part, so the rect's height reaches
        // the tip's full height only when nothing of the tip is cut off.
        fun shown() = Rect().also { tip.getGlobalVisibleRect(it) }
        main.waitFor { shown().height() >= tip.height }
        assertTrue(shown().toString(), shown().height() >= tip.height)
    }

    @Test
    fun theServersPaidZonesAreDrawnOnTheMap() {
        // A ring of longitude-latitude pairs, closed by repeating its first point.
        val ring = listOf(37.60 to 55.75, 37.62 to 55.75, 37.62 to 55.76, 37.60 to 55.75)
        server.state.account.zonesOf("1", "paidZones") += AccountStubState.Zone("z1", "Центр", ring)
        val main = onTheMap(server)
        // Only zones under the deli-zone-paid source count.
        fun paid() = main.objects().mapNotNull { it.userData as? DGisMapObjectData.Zone }.filter { it.sourceId == "deli-zone-paid" }
        main.waitFor { paid().isNotEmpty() }

        assertTrue(main.objects().map { it.userData }.toString(), paid().isNotEmpty())
    }

    @Test
    // A tall screen leaves the map room for the route above the card.
    @Config(qualifiers = "h1600dp")
    fun aTapOnACarOpensItsCardWithTheWalkingRouteAndItsTime() {
        freeCarNearMe()
        val main = onTheMap(server)
        // As a user does, the car is tapped once the app has taken the user's location (the route starts from it),
        // which the location service keeps reporting.
        main.waitFor { locationFix(); GlobalContext.get().get<UserLocationInteractor>().cachedLocation != null }

        main.tapCar("101")
        main.waitFor { main.fragments().any { it is CarInfoFragment } }
        val card = main.fragments().first { it is CarInfoFragment }
        // The card's first visible text is the name of model-1 from the fleet.
        assertEquals("Kia Rio", visibleTexts(card.requireView()).firstOrNull())

        // The card focuses the car: the walking route from the user to it comes from the server.
        main.waitFor { main.objects().any { it is Polyline } }
        assertTrue(server.state.requests.toString(), "GET /api/v1/route" in server.state.requests)
        // The route stays past the next polls of the rent (every 10 s); its time is the marker at its end.
        followProgram(main, seconds = 12)
        // screenshot writes the card with its route to car-card-route.png.
        screenshot(main, "car-card-route.png")
        assertTrue(main.objects().map { it.userData }.toString(), main.objects().any { it is Polyline })
        // route_duration is the id of the marker that carries the route's time.
        assertTrue(main.objects().any { (it.userData as? DGisMapObjectData.Marker)?.objectId == "route_duration" })
    }

    @Test
    fun inTheFreeCarsModeATapOnACarOpensItsPreview() {
        val main = previewInTheFreeCarsMode()

        assertTrue(main.fragments().toString(), main.fragments().any { it is CarPreviewFragment })
    }

    /** During a shared ride the free-cars mode is turned on and a free car tapped: its preview opens. */
    private fun previewInTheFreeCarsMode(): Activity {
        freeCarNearMe()
        // Car 102 is busy and belongs to the user's shared rent at the ride stage. With that rent
        // in place, the test waits for the FreeCarsView to be shown.
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("102", "B002BB", 55.7505, 37.6135, "model-1", "style-1", busy = true))
        server.state.rents.current["user"] = StubRent(id = "r1", carId = "102", stage = "ride", sharing = true)
        val main = onTheMap(server)
        val button = main.window.decorView.all().filterIsInstance<FreeCarsView>().first()
        main.waitFor { button.isShown }

        // Turns on the free-cars mode, in which the tap on car 101 opens a CarPreviewFragment.
        button.performClick()
        main.tapCar("101")
        main.waitFor { main.fragments().any { it is CarPreviewFragment } }
        return main
    }

    @Test
    fun aClosedPreviewInTheFreeCarsModeGivesTheCameraBackOnceTheMapHasItsBottomPadding() {
        val main = previewInTheFreeCarsMode()
        // The camera position saved when the preview took the camera. Its zoom must differ from 15
        // so that restoring it can be told apart from where the preview left the camera.
        val saved = GlobalContext.get().get<CarPreviewSelectionMapCameraObserver>().get()
        assertTrue(saved.toString(), saved != null && saved.zoom != 15f)
        // Before the preview is closed, the camera has to settle at zoom 15.
        main.waitFor { main.onMap { it.camera.position.zoom.value } == 15f }

        // The preview is closed, and the ride's card below the map takes the map's bottom padding.
        (main as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        followProgram(main, seconds = 1)
        // The padding is published by hand through CarsMapActionsPublisher, with the
        // cars_map_bottom_padding size. Only after it does the test expect the saved zoom back,
        // within 5 s.
        GlobalContext.get().get<CarsMapActionsPublisher>()
            .publish(CarsMapAction.SetMapPadding(main.resources.getDimensionPixelSize(R.dimen.cars_map_bottom_padding)))
        main.waitFor(5) { main.onMap { it.camera.position.zoom.value } == saved!!.zoom }

        assertEquals(saved!!.zoom, main.onMap { it.camera.position.zoom.value })
    }

    @Test
    fun theLocationButtonCentresTheMapOnMe() {
        freeCarNearMe()
        val main = onTheMap(server)
        // Moves the camera to 55.70, 37.50 at zoom 12, south-west of the user, so the recentring
        // can be seen.
        main.onMap { it.camera.move(CameraPosition(GeoPoint(55.70, 37.50), Zoom(12f))) }
        followProgram(main, seconds = 1)

        main.window.decorView.all().filterIsInstance<LocationView>().first().performClick()
        // A latitude above 55.75 means the camera has left 55.70 for the user's 55.752.
        main.waitFor(5) { main.onMap { it.camera.position.point.latitude.value } > 55.75 }

        val centre = main.onMap { it.camera.position.point }
        // The centre must lie within 0.001° of the simulated fix.
        assertEquals(55.752, centre.latitude.value, 0.001)
        assertEquals(37.615, centre.longitude.value, 0.001)
    }

    @Test
    fun withoutPermissionTheButtonAsksForItAndWithLocationOffItSaysSo() {
        freeCarNearMe(grant = false)
        val main = onTheMap(server)
        val button = main.window.decorView.all().filterIsInstance<LocationView>().first()

        button.performClick()
        ShadowLooper.idleMainLooper()
        // The first permission the request asks for is fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).lastRequestedPermission?.requestedPermissions?.firstOrNull())
        // Pops whatever activity the permission flow started off Robolectric's queue.
        shadowOf(main).nextStartedActivity

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Now the permission is granted but location is turned off, so the second click has to
        // lead to the go-to-settings text.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        // SystemClock.sleep moves Robolectric's clock 600 ms forward before the second click.
        SystemClock.sleep(600)
        followProgram(main, seconds = 1)
        button.performClick()
        followProgram(main, seconds = 1)
        // The message may sit in a DialogFragment's dialog, in a fragment's own view, or in the
        // latest plain dialog, so texts are gathered from all three.
        val texts = main.fragments().mapNotNull { (it as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView }
            .plus(main.fragments().mapNotNull { it.view })
            .plus(listOfNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView)).flatMap(::visibleTexts)
        assertTrue(texts.toString(), main.getString(ru.belnolor.components.R.string.call_back_go_to_settings) in texts)
    }
}
