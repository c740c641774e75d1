package ru.belnolor.rents_history

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.CopyOnWriteArrayList
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.screenshot
import ru.belnolor.app.signIn
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.debt.domain.entity.RentsHistoryEntityType
import ru.belnolor.debt.presentation.common.PaymentOverlayPublisher
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.drawer.navigation.starter.RentsHistoryFromMainStarter
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceReason
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import ru.belnolor.rents_history.navigation.starter.RentInvoiceFromRentsHistoryStarter
import ru.belnolor.rent.dialogRoot
import ru.belnolor.rent.tap
import ru.belnolor.rent.texts as allTexts
import stub.server.api.DebtsStubState
import stub.server.api.RentCharge
import stub.server.api.RentIncident
import stub.server.api.debts
import stub.server.api.StubRent
import stub.server.api.rents

/**
 * A signed-in user's finished trip, held by the stand-in server, seen through DeliApp's real
 * graph: in the trip list opened from the drawer, in its details and in its receipt.
 */
@RunWith(RobolectricTestRunner::class)
class RentsHistoryJobsTest : ProgramTest() {

    /** A signed-in active user with one finished trip on car [CAR]; returns the map screen. */
    private fun signedInWithAFinishedTrip(): Activity {
        server.signIn(USER)
        val start = START
        server.state.rents.finishedOf(USER) += StubRent(
            id = RENT,
            carId = CAR,
            stage = "park",
            startMillis = start,
            finishMillis = start + 30 * 60_000L,
            charges = mutableListOf(RentCharge("Поминутная аренда", 350), RentCharge("Парковка", 50)),
            startAddress = "Тверская, 1",
            endAddress = "Арбат, 10",
            route = mutableListOf(55.75 to 37.61, 55.76 to 37.62),
        )
        return launchProgram(server, seconds = 2)
    }

    private fun texts(screen: Activity) = visibleTexts(screen.window.decorView)

    private fun assertShows(screen: Activity, text: String) {
        val shown = texts(screen)
        assertTrue("\"$text\" not in ${screen.javaClass.name}: $shown", shown.any { text in it })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTripListFromTheDrawerShowsTheFinishedTripAndItsRoute() {
        val main = signedInWithAFinishedTrip()
        GlobalContext.get().get<RentsHistoryFromMainStarter>().startRides(main)
        val list = followProgram(main, seconds = 2)
        assertShows(list, CAR)
        // The trip's route picture: the camera fits the route, so the route is drawn on the map's ground.
        screenshot(list, "rides.png")
        val picture = list.window.decorView.all().filterIsInstance<ImageView>().mapNotNull { (it.drawable as? BitmapDrawable)?.bitmap }
            .single { it.width > 100 }
        val pixels = IntArray(picture.width * picture.height).also { picture.getPixels(it, 0, picture.width, 0, 0, picture.width, picture.height) }
        assertTrue(pixels.distinct().size > 1)
    }

    @Test
    fun theTripDetailsOpenForTheFinishedTrip() {
        val main = signedInWithAFinishedTrip()
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.RideDetails(RENT))
        val details = followProgram(main, seconds = 2)
        // The details' title is the trip's start, as the stand-in formats it. (Its charges are
        // not among the shown texts here.)
        assertTrue(details.javaClass.name, details is ru.belnolor.rents_history.ui.RentsHistoryHostActivity)
        assertShows(details, START_TITLE)
    }

    @Test
    fun theTripDetailsReloadedAfterAPaymentOverlayAreNotLeftLocked() {
        val main = signedInWithAFinishedTrip()
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.RideDetails(RENT))
        val details = followProgram(main, seconds = 2)
        // The overlay closed over the details reloads them.
        GlobalContext.get().get<PaymentOverlayPublisher>().run {
            markPending(RentsHistoryEntityType.RIDE)
            onOverlayDismissed(RentsHistoryEntityType.RIDE)
        }
        followProgram(details, seconds = 2)
        assertFalse(details.findViewById<View>(R.id.lockLoader)!!.isShown)
    }

    /** Incident labels with no room left in the route picture's rows fold into a counter; once the reloaded trip has room for all, each shows by its name. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the labels' text is measured, so they fill the rows
    fun theRoutePicturesIncidentLabelsShowAgainWhenTheReloadedTripHasRoomForThem() {
        server.state.toggles["isRatingEnabled"] = true
        val main = signedInWithAFinishedTrip()
        val incidents = server.state.rents.finishedOf(USER).single().incidents
        incidents += (1..12).map { RentIncident("inc-$it", "Нарушение $it", 55.75, 37.61, START) }
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.RideDetails(RENT))
        val details = followProgram(main, seconds = 2)
        // "+N" stands for the N - 1 labels that did not fit and the one it took the place of.
        val counter = texts(details).single { it.startsWith("+") }
        repeat(counter.drop(1).toInt() - 1) { incidents.removeAt(incidents.lastIndex) }

        GlobalContext.get().get<PaymentOverlayPublisher>().run {
            markPending(RentsHistoryEntityType.RIDE)
            onOverlayDismissed(RentsHistoryEntityType.RIDE)
        }
        followProgram(details, seconds = 2)
        assertEquals(incidents.map { it.title }, texts(details).filter { it.startsWith("Нарушение") })
    }

    @Test
    fun theReceiptShowsTheFinishedTripsHeader() {
        val main = signedInWithAFinishedTrip()
        GlobalContext.get().get<RentInvoiceFromRentsHistoryStarter>()
            .startRentInvoice(main, RentInvoiceStartParams(RENT, RentInvoiceReason.FinishRent))
        val receipt = followProgram(main, seconds = 2)
        assertShows(receipt, "Поездка завершена")
        assertShows(receipt, CAR)
    }

    @Test
    fun thePaymentsListShowsAnUnpaidFineWhoseDetailsOfferToPayIt() {
        val main = signedInWithAFinishedTrip()
        server.state.debts.debts.getOrPut(USER) { CopyOnWriteArrayList() } += DebtsStubState.Debt("fine-1", "Штраф за парковку", 500.0)
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.HistoryPayments)
        val payments = followProgram(main, seconds = 2)
        assertShows(payments, "Штраф за парковку")

        clickText(payments.window.decorView, "Штраф за парковку")
        val details = followProgram(payments, seconds = 2)
        assertTrue(texts(details).toString(), texts(details).any { it.startsWith("Pay ") && "500" in it })
    }

    private companion object {
        const val USER = "user"
        const val RENT = "rent-1"
        const val CAR = "А777АА77"
        const val START = 1_765_000_000_000L
        const val START_TITLE = "2025-12-06T05:46:40Z"
    }
}
