package ru.belnolor.deli_time_watchdog

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.deli_time_watchdog.domain.interactor.DeliTimeWatchdog

/** The server's time, taken at the start, kept; a change of the device clock takes it anew. */
@RunWith(RobolectricTestRunner::class)
class TimeWatchdogTest : ProgramTest() {

    @Test
    fun theServerTimeIsKeptAndTakenAgainWhenTheDeviceClockChanges() {
        val hour = 3_600_000L
        server.state.serverClockOffsetMs = hour
        val splash = launchProgram(server, seconds = 1)
        val watchdog = GlobalContext.get().get<DeliTimeWatchdog>()
        // The app's first tick ran at its creation, before the URL setting pointed at the stand-in;
        // a change of the device clock takes a new one.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        followProgram(splash, seconds = 2)

        val kept = watchdog.getTrustedTime()
        assertTrue(kept.isTrusted)
        assertTrue(kept.toString(), kept.timestamp - System.currentTimeMillis() in hour - 60_000..hour + 60_000)

        server.state.serverClockOffsetMs = -hour
        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        followProgram(splash, seconds = 2)

        val retaken = watchdog.getTrustedTime()
        assertTrue(retaken.toString(), retaken.timestamp - System.currentTimeMillis() in -hour - 60_000..-hour + 60_000)
    }
}
