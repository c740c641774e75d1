package ru.belnolor.radar

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Zoom
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.car.ui.info.CarInfoFragment
import ru.belnolor.deli_push_provider_gms.service.FirebasePushService
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.settle
import ru.belnolor.radar.ui.search.RadarSearchFragment
import ru.belnolor.search.ui.DeliSearchHostFragment
import stub.server.api.AccountStubState
import stub.server.api.CarsApiStub
import stub.server.api.account
import stub.server.api.radars

/** The radar from its link: set up around the map's centre, started, found a car or stopped. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RadarTest : ProgramTest() {

    private fun FragmentActivity.fragments() = supportFragmentManager.all()

    private fun FragmentActivity.run(): FragmentActivity = also { followProgram(it, seconds = 2); settle(it) }

    /** Opens belnolor://map/delisearch/radar as a tapped push does and starts the radar. */
    private fun startRadar(): FragmentActivity {
        // The radar starts only from a pin inside a parking zone: one around the region's centre, where the map stands.
        val ring = listOf(37.5 to 55.7, 37.7 to 55.7, 37.7 to 55.8, 37.5 to 55.8, 37.5 to 55.7)
        server.state.account.zonesOf("1", "parking") += AccountStubState.Zone("p1", "Центр", ring)
        val main = onTheMap(server) as FragmentActivity
        shadowOf(main.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(
            main, Intent().putExtra("clickUrl", "belnolor://map/delisearch/radar")
        )
        main.run()
        // Under load the start request can take a few seconds to reach the server, so a click is repeated only once
        // the server has answered the last one without a search (the pin was not set yet) or none came for a while
        // (a dialog refused the start: the pin was not in the zone yet).
        var sent = -1
        var waited = 0
        repeat(10) {
            val starts = server.state.requests.count { it == "POST /api/v3/radar/start" }
            if (server.state.radars["user"] == null && (starts != sent || waited >= 2) &&
                findText(main.window.decorView, "Start the radar").isNotEmpty()
            ) {
                // The setup takes its settings and its pin from a camera the map reports (a click before that starts
                // nothing): a pan of the map to the centre gives one, also where the map has not moved to the region yet.
                main.window.decorView.all().filterIsInstance<MapView>().first()
                    .getMapAsync { it.camera.move(CameraPosition(GeoPoint(55.7558, 37.6173), Zoom(14f))) }
                main.run()
                clickText(main.window.decorView, "Start the radar")
                sent = starts
                waited = 0
            } else waited++
            if (server.state.radars["user"] == null) main.run()
        }
        return main
    }

    @Test
    fun aRadarStartedAroundTheMapCentreOpensTheCarItFinds() {
        val main = startRadar()
        val search = server.state.radars["user"]!!
        // Around the region's centre, where the map stands (the setup sheet's padding moves the pin a little).
        assertEquals(55.7558, search.lat, 0.02)
        assertEquals(37.6173, search.lon, 0.02)
        assertTrue(main.fragments().any { it is RadarSearchFragment })

        CarsApiStub.fleet(server.state).cars += CarsApiStub.Car("c1", "A123BC", 55.7560, 37.6175, "m1", "s1")
        val push = Bundle().apply { putString("eventType", "carFound"); putString("carId", "c1") }
        Robolectric.buildService(FirebasePushService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        main.run()

        assertTrue(main.fragments().none { it is DeliSearchHostFragment })
        assertTrue(main.fragments().any { it is CarInfoFragment })
    }

    @Test
    fun stoppingTheRadarEndsTheSearchOnTheServer() {
        val main = startRadar()
        clickText(main.window.decorView, "Stop the search")
        main.run()

        assertEquals(null, server.state.radars["user"])
        assertTrue(visibleTexts(main.window.decorView).toString(), main.fragments().none { it is RadarSearchFragment })
    }
}
