/*
 * Rates a finished ride from its receipt. The helper seeds a finished rent with the numeric id
 * "1001" and one charge, opens its receipt through the rents history starter and taps the
 * receipt's fifth star to open the rating sheet. One test keeps five stars and picks a good tag;
 * the server must get the rate with 5 and "clean", then an app rate. The other taps the third star
 * with real touch events at its centre and picks a bad tag; only a rate with 3 and "dirty" must be
 * sent. The tests run on a screen 1600dp tall.
 */
package ru.belnolor.feedback

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.design_system.R
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceReason
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import ru.belnolor.rents_history.navigation.starter.RentInvoiceFromRentsHistoryStarter
import stub.server.api.RentCharge
import stub.server.api.StubRent
import stub.server.api.rents

/**
 * Rating a finished ride from its receipt: the stars, what was good or what went wrong, then the
 * app's rating. (The rating form takes numeric rent ids.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class RateRideTest : ProgramTest() {

    /** The receipt of a finished ride, with its rating sheet opened by the receipt's fifth star. */
    private fun ratingOfAFinishedRide(): Activity {
        server.signIn()
        // The rent finished just now, with one charge of 350.
        server.state.rents.finishedOf("user") += StubRent(
            id = "1001", carId = "А777АА77", stage = "park", finishMillis = System.currentTimeMillis(),
            charges = mutableListOf(RentCharge("Поминутная аренда", 350)),
        )
        val main = launchProgram(server, seconds = 2)
        GlobalContext.get().get<RentInvoiceFromRentsHistoryStarter>()
            .startRentInvoice(main, RentInvoiceStartParams("1001", RentInvoiceReason.FinishRent))
        // Three seconds for the receipt to load from the server before its stars are used.
        val receipt = followProgram(main, seconds = 3)

        // The receipt's review card has its own row of stars; its fifth star opens the sheet.
        receipt.findViewById<View>(R.id.iv_ride_review_card_star5)!!.performClick()
        followProgram(receipt, seconds = 2)
        return receipt
    }

    @Test
    fun aTopMarkIsSentWithWhatWasGoodAndThenTheAppRatingIsAsked() {
        val receipt = ratingOfAFinishedRide()
        clickText(receipt.window.decorView, "Чистый салон")
        clickText(receipt.window.decorView, "Отправить")
        followProgram(receipt, seconds = 3)

        // The feedback requests the server got, in order, each with a kind and a raw body.
        val sent = server.state.rents.feedback
        // One app-rate request for the one mark (the host's review flow fails: the skip is sent).
        assertEquals(listOf("rate", "app_rate"), sent.map { it.kind })
        // The body must carry the rating as the JSON field "rating":5 and the chosen tag's key.
        assertTrue(sent[0].body, "\"rating\":5" in sent[0].body && "clean" in sent[0].body)
    }

    @Test
    fun aFingerOnTheThirdStarSendsThreeWithWhatWentWrong() {
        val receipt = ratingOfAFinishedRide()
        val stars = listOf(
            R.id.stars_icon_image_view1, R.id.stars_icon_image_view2, R.id.stars_icon_image_view3,
            R.id.stars_icon_image_view4, R.id.stars_icon_image_view5,
        ).map { receipt.findViewById<View>(it)!! }
        // getLocationInWindow writes the star's window x and y into the array; adding half its
        // width and height gives the centre.
        val at = IntArray(2).also(stars[2]::getLocationInWindow)
        val x = at[0] + stars[2].width / 2f
        val y = at[1] + stars[2].height / 2f
        val time = SystemClock.uptimeMillis()
        // A down and an up 50 ms apart at the same point make a tap through the views' touch
        // handling rather than performClick.
        receipt.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        receipt.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        followProgram(receipt, seconds = 1)

        // Every star up to the touched third one is selected, and none after it.
        assertEquals(listOf(true, true, true, false, false), stars.map { it.isSelected })
        clickText(receipt.window.decorView, "Грязный салон")
        clickText(receipt.window.decorView, "Отправить")
        followProgram(receipt, seconds = 3)

        val sent = server.state.rents.feedback
        // Only a top mark asks to rate the app too.
        assertEquals(listOf("rate"), sent.map { it.kind })
        // The body must carry 3 and the key of the chosen tag.
        assertTrue(sent[0].body, "\"rating\":3" in sent[0].body && "dirty" in sent[0].body)
    }
}
