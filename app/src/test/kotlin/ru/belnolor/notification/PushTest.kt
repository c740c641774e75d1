package ru.belnolor.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.deli_push_provider_gms.service.FirebasePushService
import ru.belnolor.drawer.onTheMap
import ru.belnolor.faq.ui.FaqActivity

/** Pushes reach the app through its push service: shown as a notification that opens their link; tokens reach the backend. */
@RunWith(RobolectricTestRunner::class)
class PushTest : ProgramTest() {

    @Test
    fun aPushIsShownAndItsNotificationOpensItsDeeplink() {
        val main = onTheMap(server)
        val push = Bundle().apply {
            putString("uniqueKey", "push-1")
            putString("title", "Help is here")
            putString("message", "Answers to your questions")
            putString("clickUrl", "belnolor://faq")
        }

        Robolectric.buildService(FirebasePushService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        followProgram(main, seconds = 1)

        val manager = main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The HTTP inspector of the debug build keeps a notification of its own.
        val notification = shadowOf(manager).allNotifications.single { shadowOf(it).contentTitle == "Help is here" }
        val tap = shadowOf(notification.contentIntent).savedIntent
        // MainActivity is single-top: the tap reaches the map it shows.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tap)
        val screen = followProgram(main, seconds = 2)
        assertTrue(screen.javaClass.name, screen is FaqActivity)
    }

    @Test
    fun aNewPushTokenIsSentToTheBackend() {
        val main = onTheMap(server)

        Robolectric.buildService(FirebasePushService::class.java).create().get().onNewToken("token-2")
        followProgram(main, seconds = 2)

        assertEquals("token-2", server.state.pushTokens["user"]?.token)
    }
}
