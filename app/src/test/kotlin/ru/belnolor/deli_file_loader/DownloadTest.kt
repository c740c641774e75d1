/*
 * Stores a finished trip with two charges for the user, opens its details through a deeplink, taps
 * the receipt download chip and checks the text of the file handed on in a started activity's
 * wrapped intent. The download runs off the main thread, so the test alternates looper idling and
 * real sleeps until an activity start appears.
 */
package ru.belnolor.deli_file_loader

import android.content.Intent
import android.view.View
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.wallet.open
import ru.belnolor.wallet.signedInMap
import stub.server.api.RentCharge
import stub.server.api.StubRent
import stub.server.api.rents

/** A finished trip's receipt, downloaded from the trip's details and handed to the app that opens it. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest : ProgramTest() {

    @Test
    fun theTripsReceiptIsDownloadedAndOpened() {
        // The trip starts an hour ago and ends 1,800,000 ms, or 30 minutes, after that.
        val start = System.currentTimeMillis() - 3_600_000L
        server.state.rents.finishedOf("user") += StubRent(
            id = "r1", carId = "c1", stage = "park", startMillis = start, finishMillis = start + 1_800_000L,
            charges = mutableListOf(RentCharge("Поминутная аренда", 350), RentCharge("Парковка", 50)),
        )
        val details = open(server.signedInMap("user"), DeliDeeplink.RideDetails("r1"))
        // The chip is looked up by resource name each time, so a view recreated while loading is
        // still found.
        fun download(): View? = details.findViewById(details.resources.getIdentifier("right_chip", "id", details.packageName))
        repeat(10) { if (download()?.isShown != true) followProgram(details, seconds = 1) }

        download()!!.performClick()
        var opened: Intent? = null
        // Up to 50 rounds, each idling the looper for 100 ms of program time and sleeping 100 ms
        // of real time, give the download about five seconds of wall time.
        repeat(50) {
            if (opened == null) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(100)
                opened = shadowOf(details).nextStartedActivity
            }
        }

        // The started intent wraps the viewing intent under EXTRA_INTENT, and the receipt's URI is
        // that inner intent's data; each !! fails the test if a part is missing.
        val receipt = opened!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.data!!
        assertEquals(
            "Поминутная аренда 350 ₽\nПарковка 50 ₽\nИтого 400 ₽",
            details.contentResolver.openInputStream(receipt)!!.use { it.reader().readText() }
        )
    }
}
