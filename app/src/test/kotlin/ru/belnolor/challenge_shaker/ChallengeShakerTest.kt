/*
 * Sets up one shaker challenge with a single promo prize, opens the map with isShakerEnabled, and
 * drives a shake through Robolectric's sensor shadows. Once the prize shows, the test opens the
 * prizes list through a deeplink and taps the prize, which loads its details from the server. A
 * second test checks that the lottery deeplink ends on the screen named by the challenge's action
 * deeplink.
 */
package ru.belnolor.challenge_shaker

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.challenge_shaker.ui.ChallengeShakerHostActivity
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.openDrawer
import ru.belnolor.drawer.settle
import ru.belnolor.drawer.ui.DrawerOwner
import ru.belnolor.wallet.open
import ru.belnolor.wallet.tap
import ru.belnolor.wallet.texts
import stub.server.api.ChallengeShakerApiStub

/** The shaker challenge: its widget on the map, a shake that draws a prize, the result, and the prizes list with a prize's details. */
@RunWith(RobolectricTestRunner::class)
class ChallengeShakerTest : ProgramTest() {

    @Test
    fun shakingOnTheMapDrawsAPrizeThatThePrizesListShowsWithItsDetails() {
        ChallengeShakerApiStub.challenge(server.state).apply {
            id = "ch1"
            tip = "Встряхни телефон"
            iconUrl = "icons/shaker.png"
            pool += ChallengeShakerApiStub.Prize("promo", "100", "Скидка 100 ₽")
        }
        val main = onTheMap(server, "isShakerEnabled")
        repeat(10) { if ("Встряхни телефон" !in texts(main)) followProgram(main, seconds = 1) }
        assertTrue(texts(main).toString(), "Встряхни телефон" in texts(main))
        // The phone's accelerometer, which the map's shaker listens to again once the drawer
        // that covered the map is closed.
        val sensors = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // The sensor is added before the drawer round trip, so it exists when the shaker's
        // listener registers.
        shadowOf(sensors).addSensor(accelerometer)
        openDrawer(main)
        (main as DrawerOwner).setOpened(false)
        settle(main)

        // A second of strong shaking: five readings each 100 ms.
        var time = SystemClock.elapsedRealtimeNanos()
        repeat(10) {
            repeat(5) {
                // Each of the 50 readings comes 80 ms after the one before, so the 10 batches span
                // 4 s of sensor time. With 30 on every axis the magnitude is about 52 m/s²,
                // roughly 5.3 g.
                time += 80_000_000L
                shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(30f, 30f, 30f)).setTimestamp(time).build()
                )
            }
            // Moves the main looper 100 ms forward per batch. The 20 ms real sleep gives work on
            // other threads time to run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // SHAKE1 comes from the server's draw, not from the prize set up above.
        repeat(10) { if ("SHAKE1" !in texts(main)) followProgram(main, seconds = 1) }
        assertTrue(texts(main).toString(), "Скидка 100 ₽" in texts(main) && "SHAKE1" in texts(main))

        val prizes = open(main, DeliDeeplink.ShakerPrizes)
        assertTrue(prizes.javaClass.name, prizes is ChallengeShakerHostActivity)
        assertTrue(texts(prizes).toString(), "Скидка 100 ₽" in texts(prizes))
        tap(prizes, "Скидка 100 ₽")
        // Tapping the prize requests the details of ch1-1, a prize id built on the challenge id
        // ch1.
        assertTrue(server.state.requests.toString(), "GET /api/v1/challenges/shaker/prizes/ch1-1" in server.state.requests)
        assertTrue(texts(prizes).toString(), "SHAKE1" in texts(prizes))
    }

    @Test
    fun theLotteryLinkOpensWhatTheChallengesActionLinksTo() {
        ChallengeShakerApiStub.challenge(server.state).apply {
            id = "ch1"
            pool += ChallengeShakerApiStub.Prize("promo", "100", "Скидка 100 ₽")
            // The Lottery link resolves through this action deeplink, so it is expected to end on
            // ChallengeShakerHostActivity.
            actionDeeplink = "belnolor://shaker_prizes"
        }
        val main = onTheMap(server, "isShakerEnabled")

        var opened = open(main, DeliDeeplink.Lottery)
        // Follows the redirect for up to five one-second steps, each time reading the activity now
        // on top.
        repeat(5) { if (opened !is ChallengeShakerHostActivity) opened = followProgram(opened, seconds = 1) }

        assertTrue(opened.javaClass.name, opened is ChallengeShakerHostActivity)
    }
}
