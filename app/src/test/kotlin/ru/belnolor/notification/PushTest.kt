package ru.belnolor.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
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

/** Pushes reach the app through its push service: shown as a notification that opens their link; tokens reach the backend. */
@RunWith(RobolectricTestRunner::class)
class PushTest : ProgramTest() {

    @Test
    fun pushesAreShownAndEachNotificationOpensItsOwnDeeplink() {
        val main = onTheMap(server)
        // The earlier push is tapped after the later one is posted: each keeps its own link.
        val links = listOf("Help is here" to "belnolor://faq", "A promo code" to "belnolor://profile/promocode/add")
        links.forEachIndexed { i, (title, link) ->
            val push = Bundle().apply {
                putString("uniqueKey", "push-$i")
                putString("title", title)
                putString("message", "Open $link")
                putString("clickUrl", link)
            }
            Robolectric.buildService(FirebasePushService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        }
        followProgram(main, seconds = 1)

        val manager = main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for ((title, screenName) in listOf("Help is here" to "FaqActivity", "A promo code" to "PromocodeHostActivity")) {
            // The HTTP inspector of the debug build keeps a notification of its own.
            val notification = shadowOf(manager).allNotifications.single { shadowOf(it).contentTitle == title }
            val tap = shadowOf(notification.contentIntent).savedIntent
            // MainActivity is single-top: the tap reaches the map it shows.
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tap)
            val screen = followProgram(main, seconds = 2)
            assertEquals(screenName, screen.javaClass.simpleName)
        }
    }

    @Test
    fun aNewPushTokenIsSentToTheBackend() {
        val main = onTheMap(server)

        Robolectric.buildService(FirebasePushService::class.java).create().get().onNewToken("token-2")
        followProgram(main, seconds = 2)

        assertEquals("token-2", server.state.pushTokens["user"]?.token)
    }
}
