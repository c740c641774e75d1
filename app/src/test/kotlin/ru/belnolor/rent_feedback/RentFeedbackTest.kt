/*
 * Seeds a finished rent charged only for a booking, opens its receipt with the cancel-booking
 * reason and closes it. It then picks a reason in the sheet the map opens and checks what the
 * server received. Each wait advances the program one second at a time, up to ten times, until its
 * condition holds, so the steps run in order.
 */
package ru.belnolor.rent_feedback

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.rent.dialogRoot
import ru.belnolor.rent.tap
import ru.belnolor.rent_feedback.ui.RentFeedbackFragment
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceReason
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import ru.belnolor.rents_history.navigation.starter.RentInvoiceFromRentsHistoryStarter
import stub.server.api.RentCharge
import stub.server.api.StubRent
import stub.server.api.rents

/**
 * Why a booking was cancelled: the cancelled booking's receipt is closed, the map opens the reasons
 * sheet, one reason is chosen and sent.
 */
@RunWith(RobolectricTestRunner::class)
class RentFeedbackTest : ProgramTest() {

    @Test
    fun chosenReasonIsSentForTheCancelledBooking() {
        server.signIn()
        server.state.rents.finishedOf("user") += StubRent(
            id = "rent-7", carId = "А777АА77", finishMillis = System.currentTimeMillis(),
            charges = mutableListOf(RentCharge("Бронирование", 20)),
        )
        // Cast so that the fragment manager can be searched for the feedback sheet below.
        val main = launchProgram(server, seconds = 2) as FragmentActivity
        GlobalContext.get().get<RentInvoiceFromRentsHistoryStarter>()
            .startRentInvoice(main, RentInvoiceStartParams("rent-7", RentInvoiceReason.CancelBooking))
        val receipt = followProgram(main, seconds = 2)
        repeat(10) { if (findText(receipt.window.decorView, "Close").isEmpty()) followProgram(receipt, seconds = 1) }
        clickText(receipt.window.decorView, "Close")
        // The sheet is searched one level deep, among the child fragments of each of the map's
        // fragments.
        repeat(10) { if (main.supportFragmentManager.fragments.none { f -> f.childFragmentManager.fragments.any { it is RentFeedbackFragment } }) followProgram(main, seconds = 1) }

        tap(dialogRoot(), "Далеко идти")
        // One second between choosing the reason and tapping send, so the choice takes effect
        // first.
        followProgram(main, seconds = 1)
        tap(dialogRoot(), "Отправить")
        // Advance until the server records a feedback of kind cancel.
        repeat(10) { if (server.state.rents.feedback.none { it.kind == "cancel" }) followProgram(main, seconds = 1) }

        // single fails the test if there is no cancel feedback or more than one.
        val sent = server.state.rents.feedback.single { it.kind == "cancel" }
        assertEquals("rent-7", sent.rentId)
        // The body is checked for the key far, not for the label that was tapped.
        assertTrue(sent.body, "far" in sent.body)
    }
}
