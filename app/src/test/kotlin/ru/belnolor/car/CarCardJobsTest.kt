/*
 * Checks the card of a car on the map, run under Robolectric against a stub server: the card of a
 * free car with the tariffs its preview offers, and the card of a car the user has already booked.
 * Each test first fills `server.state` with the fleet, tariffs, rents, restrictions, favourites or
 * consents it needs, then launches the program. It drives the program by deeplink, by clicks on
 * texts or by synthetic touches. It ends by checking what is on screen and what the stub recorded.
 * Because the screens update asynchronously, each step is followed by followProgram, often
 * repeated for up to ten one-second rounds until an expected text or server state appears.
 */
package ru.belnolor.car

import android.Manifest
import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Zoom
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.screenshot
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.drawer.settle
import ru.belnolor.car.ui.info.CarInfoFragment
import ru.belnolor.car.ui.info.view.CarTariffsPreviewView
import ru.belnolor.confirmation_booking.ui.BookingConfirmationFragment
import ru.belnolor.insurance.ui.InsuranceActivity
import ru.belnolor.packages.ui.PackagesHostActivity
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplinkType
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.fix.ui.FixAddressSelectActivity
import ru.belnolor.transit.ui.TransitZoneSelectActivity
import stub.server.api.CarsApiStub
import stub.server.api.ConstructorApiStub
import stub.server.api.FixApiStub
import stub.server.api.FavoritesStubState
import stub.server.api.favorites
import ru.belnolor.favorites.ui.FavoritesHostActivity
import stub.server.api.PackagesApiStub
import ru.belnolor.rent.tap
import ru.belnolor.rent.texts
import stub.server.api.InsuranceOption
import stub.server.api.insuranceOptions
import stub.server.api.insuranceSelections
import stub.server.api.PartnerConsentRequest
import stub.server.api.TransitZonesApiStub
import stub.server.api.StubRent
import stub.server.api.carActions
import stub.server.api.partnerConsentRequests
import stub.server.api.partnerConsents
import stub.server.api.rents
import stub.server.api.restrictions

/** The card of a free car over the map of a signed-in user, and booking from it. */
@RunWith(RobolectricTestRunner::class)
class CarCardJobsTest : ProgramTest() {

    /**
     * Starts the program for a signed-in user with a Kia Rio ([carId], plate A001AA) on the map and
     * opens its card by its deeplink; returns the screen showing it.
     */
    private fun kiaRioCard(carId: String = "101"): Activity {
        server.signIn()
        val fleet = CarsApiStub.fleet(server.state)
        // The car below refers to its model by the id "model-1", so the two ids must match; the
        // model's "ru" name is the text the card and its preview show.
        fleet.models.add(CarsApiStub.Model("model-1", "class-1", mapOf("ru" to "Kia Rio")))
        // The coordinates 55.75, 37.61 put the car on the map; the deeplink below looks the car up
        // by its plate A001AA.
        fleet.cars.add(CarsApiStub.Car(carId, "A001AA", 55.75, 37.61, "model-1", "style-1"))
        val main = launchProgram(server, seconds = 3)
        // The card is opened by plate through the program's own DeeplinkRouter, taken from Koin,
        // the same way an incoming deeplink would open it; [carId] plays no part in the lookup.
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.CarCard("A001AA", DeliDeeplinkType.Single, null))
        // The screen that followProgram returns after three more seconds is the one every caller
        // treats as showing the card.
        return followProgram(main, seconds = 3)
    }

    /** The car card on [screen]. */
    private fun cardOn(screen: Activity) = (screen as FragmentActivity).supportFragmentManager.fragments.first()
        .childFragmentManager.fragments.first { it is CarInfoFragment }

    @Test
    fun theCarsCardShowsItsModelAndTariffAndBooksIt() {
        // The id differs from the default but the plate stays A001AA, so the deeplink still finds
        // the car.
        val screen = kiaRioCard("car-1")
        val card = cardOn(screen)
        // The preview is searched from the window's root view, not only inside the card's own
        // view; first throws if no CarTariffsPreviewView is laid out.
        val preview = card.requireView().rootView.all().first { it is CarTariffsPreviewView }
        // The model names the card, and its base tariff is the button under it.
        assertEquals("Kia Rio", visibleTexts(card.requireView()).firstOrNull())
        // The message argument prints every visible text of the preview, so a failure shows what
        // was there instead.
        assertTrue(visibleTexts(preview).toString(), "Kia Rio" in visibleTexts(preview))

        // The base tariff is labelled with the model's name, and clicking it is what starts the
        // booking.
        clickText(preview, "Kia Rio")
        followProgram(screen, seconds = 2)

        // A successful booking shows up as a BookingConfirmationFragment among the card's own
        // child fragments.
        assertTrue(card.childFragmentManager.fragments.any { it is BookingConfirmationFragment })
    }

    @Test
    fun aCardWhoseCarFailsToLoadAsksForNoTariffs() {
        // A card opened by a plate the server does not know: its info is refused, and the card must not go on to its tariffs.
        server.signIn()
        // No car is added to the fleet, so the plate B002BB matches nothing the stub knows.
        val main = launchProgram(server, seconds = 3)
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.CarCard("B002BB", DeliDeeplinkType.Single, null))
        followProgram(main, seconds = 3)

        // The stub logs each request as an exact "METHOD path" string, so a different method or a
        // query string would not match; toList takes a copy before checking.
        val requests = server.state.requests.toList()
        assertTrue(requests.toString(), requests.any { it == "GET /api/v1/car/info" })
        assertFalse(requests.toString(), requests.any { it == "GET /api/v1/car/tariffs" })
    }

    @Test
    fun theCardsTransitTariffPricesAPointInAZoneAndBooksIt() {
        // The first number of each pair spans 37.8–38.0 and the second 55.3–55.5, so the camera
        // target GeoPoint(55.4, 37.9) below, with its numbers in the other order, falls inside the
        // zone.
        TransitZonesApiStub.zones(server.state, "transit_airport") +=
            TransitZonesApiStub.Zone("airport", "Airport", "900 ₽", listOf(37.8 to 55.3, 38.0 to 55.3, 38.0 to 55.5, 37.8 to 55.5))
        val screen = kiaRioCard()
        val card = cardOn(screen)

        // The card's transit tariff opens the zone picker.
        clickText(card.requireView().rootView.all().first { it is CarTariffsPreviewView }, "transit_airport")
        // The result of followProgram is taken as the screen now in front, here expected to be the
        // zone picker.
        val picker = followProgram(screen, seconds = 2)
        assertTrue(picker.javaClass.name, picker is TransitZoneSelectActivity)
        // The map settles inside the airport zone: its tariff is shown.
        picker.window.decorView.all().filterIsInstance<MapView>().first()
            .getMapAsync { it.camera.move(CameraPosition(GeoPoint(55.4, 37.9), Zoom(12f))) }
        followProgram(picker, seconds = 2)
        // The shown text joins the stub zone's name and price: "Airport" and "900 ₽" become
        // "Airport: 900 ₽".
        assertTrue(visibleTexts(picker.window.decorView).toString(), "Airport: 900 ₽" in visibleTexts(picker.window.decorView))

        clickText(picker.window.decorView, "Book")
        followProgram(picker, seconds = 2)
        // Here booking is confirmed inside the picker's first fragment, not inside the card.
        val fragment = (picker as FragmentActivity).supportFragmentManager.fragments.first()
        assertTrue(fragment.childFragmentManager.fragments.any { it is BookingConfirmationFragment })
    }

    @Test
    fun theCardsFixedPriceOffersToSaveTheHomePlace() {
        // Adding the fix_1 tariff to the stub puts the fixed price on the card, along with its
        // saved-place choices.
        FixApiStub.tariffs(server.state)["fix_1"] = "Фикс"
        // The favourite belongs to "user", has the type "work" and lies at 55.7577, 37.6136; being
        // saved, Work is no longer offered.
        server.state.favorites.favorites += FavoritesStubState.Favorite("7", "work", "", 55.7577, 37.6136, "user")
        val screen = kiaRioCard()
        // Runs the program one second at a time, at most ten times, until Home shows; the loop
        // never fails by itself, so the assertions below catch a timeout.
        repeat(10) { if (findText(screen.window.decorView, "Home").isEmpty()) followProgram(screen, seconds = 1) }
        // Work is saved already: only home is offered.
        assertTrue(texts(screen.window.decorView).toString(), findText(screen.window.decorView, "Work").isEmpty())

        clickText(screen.window.decorView, "Home")
        // Tapping Home leaves the card; the screen returned must be the favourites host.
        val favorites = followProgram(screen, seconds = 2)

        // The favourites flow opens on the search for the home's address.
        assertTrue(favorites.javaClass.name, favorites is FavoritesHostActivity)
        // A shown EditText is taken as the sign that the address search is open.
        assertTrue(favorites.window.decorView.all().any { it is EditText && it.isShown })
    }

    @Test
    fun theCardsPackagesTariffOpensThePackagesOnSale() {
        // The same label is added to the stub's card tariffs and then clicked in the preview, so
        // the two strings must match.
        PackagesApiStub.cardTariffs(server.state) += "Пакеты минут"
        val screen = kiaRioCard()
        val card = cardOn(screen)

        clickText(card.requireView().rootView.all().first { it is CarTariffsPreviewView }, "Пакеты минут")
        val packages = followProgram(screen, seconds = 2)

        assertTrue(packages.javaClass.name, packages is PackagesHostActivity)
        // The Buy button may appear only after the packages load, so the test waits up to ten
        // seconds for it.
        repeat(10) { if (findText(packages.window.decorView, "Buy").isEmpty()) followProgram(packages, seconds = 1) }
        assertTrue(visibleTexts(packages.window.decorView).toString(), "Buy" in visibleTexts(packages.window.decorView))
    }

    /** Starts the program for a signed-in user who has booked car c1: the map opens its card by itself. */
    private fun bookedCard(): Activity {
        server.signIn()
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("c1", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        // A current rent in stage "book" makes the map open the booked car's card by itself, with
        // no deeplink; its id r1 is what the cancel tests expect to see finished.
        server.state.rents.current["user"] = StubRent(id = "r1", carId = "c1", stage = "book")
        val main = launchProgram(server, seconds = 4)
        // The cancel button's text is taken as the sign that the booked card is up; after ten
        // rounds the screen is returned whether or not it appeared.
        repeat(10) { if (findText(main.window.decorView, "Отменить бронь").isEmpty()) followProgram(main, seconds = 1) }
        return main
    }

    /** Drags the card up from its top part, as a finger does. */
    private fun dragCardUp(main: Activity) {
        // Every event shares one down time taken here, as the events of one gesture must; each
        // event time is that down time plus 16 ms per step.
        val start = SystemClock.uptimeMillis()
        // Each event is sent to the window's decor view, and the main looper is then idled for 16
        // ms so the card's drag handling runs between events.
        fun touch(action: Int, y: Float, step: Int) = MotionEvent.obtain(start, start + step * 16L, action, 270f, y, 0).also {
            main.window.decorView.dispatchTouchEvent(it)
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        }
        // The finger goes down at x 270, y 700, on the card's top part.
        touch(MotionEvent.ACTION_DOWN, 700f, 0)
        (1..30).forEach { touch(MotionEvent.ACTION_MOVE, 700f - it * 20, it) }
        // Thirty moves of 20 px take y from 700 to 100 over 30 × 16 = 480 ms; the up event at step
        // 31 (496 ms) ends at y 100, where the last move left the finger.
        touch(MotionEvent.ACTION_UP, 100f, 31)
        // One more second lets the card finish moving after the release.
        followProgram(main, seconds = 1)
    }

    /** Runs the program until a dialog showing [text] is up; returns the dialog's views. */
    private fun dialogWith(main: Activity, text: String): View {
        // ShadowDialog lists every dialog ever shown, so only those still showing are kept; each
        // decor view is measured at exactly 540 px wide and at most 1800 px tall, then laid out at
        // its measured height, so its views have sizes before their texts are read.
        fun shown() = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { dialog ->
            dialog.window!!.decorView.apply {
                measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST))
                layout(0, 0, 540, measuredHeight)
            }
        }
        repeat(10) {
            // Because repeat is inline, this return leaves dialogWith itself; the first showing
            // dialog whose texts contain [text] is returned.
            shown().firstOrNull { text in texts(it) }?.let { return it }
            followProgram(main, seconds = 1)
        }
        // One last check after the ten rounds; if no dialog shows [text], the test fails with that
        // text in the message.
        return shown().firstOrNull { text in texts(it) } ?: error("no dialog shows \"$text\"")
    }

    @Test
    fun theBookedCarsCardShowsTheBookingAndSignals() {
        val main = bookedCard()
        val texts = visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), "Бесплатное ожидание" in texts)
        // The free time left is coloured in the title, not shown as markup.
        val title = main.window.decorView.all().filterIsInstance<TextView>().first { it.text.startsWith("Бронирование") }.text
        assertFalse(title.toString(), "<font" in title)
        // The cast fails if the title is a plain string; at least one ForegroundColorSpan must lie
        // within its length.
        assertTrue((title as Spanned).getSpans(0, title.length, ForegroundColorSpan::class.java).isNotEmpty())
        // Dragged up, the card shows its buttons: Start rent lies on the screen.
        dragCardUp(main)
        // getLocationOnScreen fills the array with x and y; y plus the height is the button's
        // bottom edge. single fails unless the text appears exactly once.
        val bottom = findText(main.window.decorView, "Начать аренду").single().let { IntArray(2).apply(it::getLocationOnScreen)[1] + it.height }
        // A bottom edge beyond the decor view's height would mean the button is cut off below the
        // screen.
        assertTrue(bottom.toString(), bottom <= main.window.decorView.height)

        clickText(main.window.decorView, "Сигнал")
        followProgram(main, seconds = 1)

        // The stub logs each car action; exactly one action, for car c1, is expected.
        assertEquals(listOf("c1"), server.state.carActions.map { it.carId })
    }

    @Test
    fun cancellingTheBookingPassesTheRestrictionsAndEndsIt() {
        val main = bookedCard()

        clickText(main.window.decorView, "Отменить бронь")
        // Nothing restricts the cancel: the card asks to confirm it.
        tap(dialogWith(main, "The booking is over"), "OK")
        // Waits, at most ten seconds, while the stub still holds a current rent for the user.
        repeat(10) { if (server.state.rents.current["user"] != null) followProgram(main, seconds = 1) }

        assertNull(server.state.rents.current["user"])
        // The user's finished rents must be exactly r1, the booked rent.
        assertEquals(listOf("r1"), server.state.rents.finishedOf("user").map { it.id })
    }

    @Test
    fun afterTheCancelTheChosenReasonIsSent() {
        val main = bookedCard()
        clickText(main.window.decorView, "Отменить бронь")
        tap(dialogWith(main, "The booking is over"), "OK")

        // The map asks why, once the booking has ended.
        tap(dialogWith(main, "Далеко идти"), "Далеко идти")
        followProgram(main, seconds = 1)
        // A further dialog carrying the send button must come up after a reason is picked.
        tap(dialogWith(main, "Отправить"), "Отправить")
        repeat(10) { if (server.state.rents.feedback.none { it.kind == "cancel" }) followProgram(main, seconds = 1) }

        val sent = server.state.rents.feedback.single { it.kind == "cancel" }
        assertEquals("r1", sent.rentId)
        // single fails if more than one cancel feedback was sent; the body must contain "far" for
        // this reason.
        assertTrue(sent.body, "far" in sent.body)
    }

    @Test
    fun aRestrictionStopsTheCancelWithItsReason() {
        // Under the key reserveToCancelReserve the stub holds one restriction: an id, a header
        // with a title, and a single left-aligned text module whose content the dialog must show.
        server.state.restrictions["reserveToCancelReserve"] = listOf(JsonObject().apply {
            addProperty("id", "debt")
            add("header", JsonObject().apply { addProperty("title", "Долг") })
            add("modules", JsonArray().apply {
                add(JsonObject().apply { addProperty("type", "text"); addProperty("content", "Сначала оплатите долг"); addProperty("align", "left") })
            })
        })
        val main = bookedCard()

        clickText(main.window.decorView, "Отменить бронь")

        val dialog = dialogWith(main, "Сначала оплатите долг")
        assertTrue(texts(dialog).toString(), "Сначала оплатите долг" in texts(dialog))
        // The current rent is still r1, so the restriction stopped the booking from ending.
        assertEquals("r1", server.state.rents.current["user"]?.id)
    }

    @Test
    fun bookingAPartnersCarAsksForTheUsersConsent() {
        // The request names car 101 as a number, matching the string id that kiaRioCard gives its
        // car by default, and document 7.
        server.state.partnerConsentRequests["user"] = PartnerConsentRequest(carId = 101, documentId = 7)
        // The notification permission is granted on the application's shadow before the program
        // starts.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val screen = kiaRioCard()
        // Here the preview is found by searching the whole window rather than through cardOn.
        clickText(screen.window.decorView.all().first { it is CarTariffsPreviewView }, "Kia Rio")
        followProgram(screen, seconds = 2)

        clickText(screen.window.decorView, "Забронировать")
        repeat(10) { if (findText(screen.window.decorView, "Согласен").isEmpty()) followProgram(screen, seconds = 1) }
        clickText(screen.window.decorView, "Согласен")
        // Waits until the stub has stored any consent answer for the user.
        repeat(10) { if (server.state.partnerConsents["user"] == null) followProgram(screen, seconds = 1) }

        // The stub keeps consents per user as a map of car id to answer; agreeing stores 101 to
        // true.
        assertEquals(mapOf(101 to true), server.state.partnerConsents["user"])
    }

    @Test
    fun theInsuranceChoiceIsSaved() {
        server.signIn()
        // The option has the id kasko, the title КАСКО and a description; the title is the text
        // clicked below.
        server.state.insuranceOptions += InsuranceOption("kasko", "КАСКО", "Без франшизы")
        val main = launchProgram(server, seconds = 3)

        // The insurance screen is opened straight by deeplink, with no car involved.
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.Insurances)
        val screen = followProgram(main, seconds = 3)
        assertTrue(screen.javaClass.name, screen is InsuranceActivity)
        clickText(screen.window.decorView, "КАСКО")
        followProgram(screen, seconds = 1)
        clickText(screen.window.decorView, "Apply")
        repeat(10) { if (server.state.insuranceSelections["user"] == null) followProgram(screen, seconds = 1) }

        // The stub keeps each user's choice as a map of option id to selection; after Apply it
        // must hold kasko to true.
        assertEquals(mapOf("kasko" to true), server.state.insuranceSelections["user"])
    }

    @Test
    fun theCardsFixedPriceFindsATypedAddressAndPricesATripThere() {
        FixApiStub.tariffs(server.state)["fix_1"] = "Фикс"
        val screen = kiaRioCard()
        val card = cardOn(screen)

        // The fixed price asks for the destination's address first.
        clickText(card.requireView().rootView.all().first { it is CarTariffsPreviewView }, "Фикс")
        followProgram(screen, seconds = 1)
        // The first shown EditText is taken as the address field; the cast fails if that view is
        // not an EditText.
        val input = screen.window.decorView.all().first { it is EditText && it.isShown } as EditText
        input.setText("Арбат")
        // Waits up to ten seconds for the suggestion "Арбат, 10" to appear after typing.
        repeat(10) { if ("Арбат, 10" !in visibleTexts(screen.window.decorView)) followProgram(screen, seconds = 1) }
        clickText(screen.window.decorView, "Арбат, 10")
        val select = followProgram(screen, seconds = 2)

        // The destination map opens on the address, 0.8 km from the car: 150 ₽ and 20 ₽ a km.
        assertTrue(select.javaClass.name, select is FixAddressSelectActivity)
        // 150 ₽ plus 0.8 km × 20 ₽ = 16 ₽ gives the 166 ₽ awaited here.
        repeat(10) { if ("166 ₽" !in visibleTexts(select.window.decorView)) followProgram(select, seconds = 1) }
        assertTrue(visibleTexts(select.window.decorView).toString(), "166 ₽" in visibleTexts(select.window.decorView))
    }

    /**
     * This test alone in the class runs under Robolectric's native graphics mode.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theCardsOwnTariffIsBuiltFromAnOptionAndBooked() {
        // The constructor tariff own_1 puts "Свой тариф" in the card's preview.
        ConstructorApiStub.tariffs(server.state)["own_1"] = "Свой тариф"
        val screen = kiaRioCard()
        val card = cardOn(screen)
        val root = screen.window.decorView

        clickText(card.requireView().rootView.all().first { it is CarTariffsPreviewView }, "Свой тариф")
        // After each second of running, settle from the drawer package is applied to the screen
        // returned; at most ten rounds wait for the "30 мин" option.
        repeat(10) { if (findText(root, "30 мин").isEmpty()) settle(followProgram(screen, seconds = 1)) }
        clickText(root, "30 мин")
        // The sheet is priced again for the chosen reserve time.
        repeat(10) { if (findText(root, "Бронь на 30 мин").isEmpty()) settle(followProgram(screen, seconds = 1)) }
        clickText(root, "Book")
        followProgram(screen, seconds = 2)

        // As with the base tariff, a successful booking appears among the card's child fragments.
        assertTrue(card.childFragmentManager.fragments.any { it is BookingConfirmationFragment })
    }
}
