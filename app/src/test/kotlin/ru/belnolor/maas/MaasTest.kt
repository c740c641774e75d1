/*
 * Delivers a push straight to the app's push service and replays the resulting notification's tap
 * into the map activity. The test then follows the offer and booking screens until the server
 * records a booking. The car added at the start is the one the push's link names by plate. The
 * final check reads the user's current rent from the server's state.
 */
package ru.belnolor.maas

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.deli_push_provider_gms.service.FirebasePushService
import ru.belnolor.drawer.onTheMap
import ru.belnolor.wallet.tap
import ru.belnolor.wallet.texts
import stub.server.api.CarsApiStub
import stub.server.api.rents

/** The MaaS offer of a car, opened over the map by a push's link to the car, and booking the car from it. */
@RunWith(RobolectricTestRunner::class)
class MaasTest : ProgramTest() {

    @Test
    fun aPushedCarLinkOpensItsOfferAndTheOfferBooksTheCar() {
        // Plate A001AA ties this car to the push's clickUrl; its id car-1 is what the booked rent
        // must carry.
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("car-1", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        // POST_NOTIFICATIONS must be granted for the notification to be posted on recent Android
        // versions.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val main = onTheMap(server)
        val push = Bundle().apply {
            putString("uniqueKey", "push-1")
            putString("title", "A car for you")
            putString("message", "A001AA is free")
            putString("clickUrl", "belnolor://map/car/A001AA")
        }
        // The service is built and created only so that onMessageReceived can be called directly
        // with a RemoteMessage made from the bundle.
        Robolectric.buildService(FirebasePushService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        followProgram(main, seconds = 1)

        // The notification's tap reaches the map, whose deeplink handling opens the offer.
        val notification = shadowOf(main.getSystemService(NotificationManager::class.java)).allNotifications
            .single { shadowOf(it).contentTitle == "A car for you" }
        // savedIntent is the intent inside the notification's PendingIntent; handing it to
        // onNewIntent reproduces a tap reaching the already open map.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(notification.contentIntent).savedIntent)
        // Each wait loop advances at most ten one-second steps and stops advancing once the
        // expected Russian heading is shown.
        repeat(10) { if ("Поездка на A001AA" !in texts(main)) followProgram(main, seconds = 1) }
        tap(main, "Book")
        repeat(10) { if ("Бронирование A001AA" !in texts(main)) followProgram(main, seconds = 1) }
        tap(main, "Забронировать")
        repeat(10) { if (server.state.rents.current["user"] == null) followProgram(main, seconds = 1) }

        // Car id and stage are compared as one pair; a missing rent yields null and fails the
        // assertion.
        assertEquals("car-1" to "book", server.state.rents.current["user"]?.let { it.carId to it.stage })
    }
}
