/*
 * Covers two gas-station flows during a ride against the stub server's gasStations and rents
 * state. The first seeds a current rent and a ride to station s1, then refreshes the RentObserver.
 * It adds the fragment built by GasStationsFromCarsBuilder to the activity and checks that its
 * children change from RefuelCardFragment to RefuelingFragment after the card button is clicked.
 * The second puts a busy car and a station on the map and finds the station's marker through the
 * map SDK. It taps the marker with synthetic touch events and checks that the server records the
 * trip and that the card fragment appears. idle and onMap advance the main looper so that posted
 * work runs before the assertions.
 */
package ru.belnolor.gas_stations

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.Map as SdkMap
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Marker
import ru.alneria.sdk.map.Zoom
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.startSignedIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.cars.navigation.builder.GasStationsFromCarsBuilder
import ru.belnolor.deli_dgis.data.DGisMapObjectData
import ru.belnolor.drawer.onTheMap
import ru.belnolor.gas_stations.ui.RefuelCardFragment
import ru.belnolor.gas_stations.ui.RefuelingFragment
import ru.belnolor.rent.domain.interactor.RentObserver
import stub.server.api.CarsApiStub
import stub.server.api.GasStationStubState
import stub.server.api.StubRent
import stub.server.api.gasStations
import stub.server.api.rents

/**
 * Gas stations on the map during a ride: a tap on a station's marker starts the trip there, and the
 * gas station screens the map's rent container builds, from taking the fuel card to refuelling.
 */
@RunWith(RobolectricTestRunner::class)
class RefuelScreensTest : ProgramTest() {

    /**
     * Fifteen rounds of 100 ms of main-looper time, each followed by 30 ms of real sleep so
     * background threads can post back: about 1.5 s of looper time in all.
     */
    private fun idle() = repeat(15) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    /**
     * Only the direct children of this fragment's child manager, not their own children.
     */
    private fun Fragment.shown(): List<Fragment> = childFragmentManager.fragments

    @Test
    fun theFuelCardIsTakenThenTheRefuelShowsItsPin() {
        val activity = server.startSignedIn("gas-user", token = "gas-token") as FragmentActivity
        server.state.rents.current["gas-user"] = StubRent(id = "r1", carId = "c1", stage = "ride")
        // The fourth and fifth strings are the ones the screens must show: 7788 on the card step
        // and 4321 as the PIN once refuelling starts.
        server.state.gasStations.stations +=
            GasStationStubState.Station("s1", 55.7, 37.6, "fuel", "7788", "4321", "AI-95", 40)
        server.state.gasStations.rideTo["gas-user"] = "s1"
        // Called directly so the observer holds the seeded rent before the host fragment is
        // created.
        runBlocking { GlobalContext.get().get<RentObserver>().fetchRent() }

        val host = GlobalContext.get().get<GasStationsFromCarsBuilder>().createFragment()
        // commitNow adds the host synchronously, so its child fragments can be inspected after
        // idle.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        idle()
        assertTrue(host.shown().toString(), host.shown().any { it is RefuelCardFragment })
        val root = activity.window.decorView
        assertTrue(visibleTexts(root).toString(), "7788" in visibleTexts(root))

        clickText(root, "I found the card")
        idle()
        // The button must have reached the server: gas-user is now recorded as refuelling.
        assertTrue("gas-user" in server.state.gasStations.refuelling)
        assertTrue(host.shown().toString(), host.shown().any { it is RefuelingFragment })
        assertTrue(visibleTexts(root).toString(), "Card PIN: 4321" in visibleTexts(root))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTapOnAGasStationsMarkerDuringARideStartsTheTripThere() {
        // The car is marked busy and placed at 55.75, 37.61, with a rent in its ride stage for
        // user.
        CarsApiStub.fleet(server.state).cars += CarsApiStub.Car("c1", "A001AA", 55.75, 37.61, "model-1", "style-1", busy = true)
        server.state.rents.current["user"] = StubRent(id = "r1", carId = "c1", stage = "ride")
        // The station lies north of the map's centre, above the ride's sheet.
        server.state.gasStations.stations += GasStationStubState.Station("s1", 55.755, 37.611, "E_100", "7788")
        // Cast to reach supportFragmentManager, which card() searches.
        val main = onTheMap(server) as FragmentActivity
        val map = main.window.decorView.all().filterIsInstance<MapView>().first()
        // The callback runs only while the main looper is idled, so result stays null and !! fails
        // if the map was not ready during that idle.
        fun <T> onMap(block: (SdkMap) -> T): T {
            var result: T? = null
            map.getMapAsync { result = block(it) }
            ShadowLooper.idleMainLooper()
            return result!!
        }
        // Looks through every object of every manager for a Marker whose DGis data has source
        // deli-gas-stations and object s1; it returns null until that marker is drawn.
        fun marker() = onMap { m -> m.managers.flatMap { it.objects } }.filterIsInstance<Marker>()
            .firstOrNull { (it.userData as? DGisMapObjectData.Marker)?.let { d -> d.sourceId == "deli-gas-stations" && d.objectId == "s1" } == true }
        // Centres the map at 55.751, just north of the car, at zoom 15, so the station at 55.755
        // lies within view.
        onMap { it.camera.move(CameraPosition(GeoPoint(55.751, 37.611), Zoom(15f))) }
        // Follows the program for up to ten seconds until the marker exists.
        repeat(10) { if (marker() == null) followProgram(main, seconds = 1) }

        // A finger taps the station's marker.
        val station = marker() ?: error("${server.state.requests} ${onMap { m -> m.managers.flatMap { it.objects }.map { it.userData } }}")
        // Projects the marker's own position to screen pixels; !! fails the test if no point is
        // returned.
        val point = onMap { it.camera.projection.mapToScreen(GeoPoint(station.position.latitude, station.position.longitude)) }!!
        val now = SystemClock.uptimeMillis()
        // DOWN and UP at the same point, 50 ms apart, make a tap rather than a drag or a long
        // press.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0))
        fun card() = main.supportFragmentManager.all().any { it is RefuelCardFragment }
        // Follows the program for up to ten seconds until any RefuelCardFragment is present.
        repeat(10) { if (!card()) followProgram(main, seconds = 1) }

        // The tap must have started the trip on the server, setting user's ride target to s1.
        assertEquals("s1", server.state.gasStations.rideTo["user"])
        assertTrue(main.supportFragmentManager.all().toString(), card())
    }
}
