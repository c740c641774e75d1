/*
 * Checks the fixed-price trip from the car card. The test seeds a car and a paid zone, starts the
 * fixed-price address screen from car info, takes the intent that was started and builds the
 * activity with Robolectric. settleOn moves the first map's camera to a point at zoom 15 and lets
 * the program run. Near the car, the screen reports the destination as too close and the disabled
 * Book button must still read at contrast 2. Farther away, a price appears, Book's label must
 * reach contrast 4.5 on a different fill, and tapping it must add the booking confirmation.
 */
package ru.belnolor.fix

import android.os.Looper
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.navigation.AddressSelectStartParams
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Zoom
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.clickText
import ru.belnolor.app.fillBehind
import ru.belnolor.app.findText
import ru.belnolor.app.screenshot
import ru.belnolor.app.startSignedIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.car.navigation.info.starter.FixAddressSelectFromCarInfoStarter
import ru.belnolor.confirmation_booking.ui.BookingConfirmationFragment
import ru.belnolor.fix.navigation.params.FixAddressSelectStartParams
import ru.belnolor.fix.ui.FixAddressSelectActivity
import ru.belnolor.fix.ui.FixAddressSelectFragment
import stub.server.api.CarsApiStub
import stub.server.api.account

/**
 * The car card's fixed price: the map settles on a destination, the stand-in prices it, the book
 * button opens the booking confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FixedPriceTripTest : ProgramTest() {

    /**
     * Advances the main looper by 100 ms fifteen times, about 1.5 s of program time. The 30 ms of
     * real sleep each time gives work on other threads a chance to post its results.
     */
    private fun idle() = repeat(15) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    @Test
    fun aDestinationIsPricedAndBooked() {
        val main = server.startSignedIn("fix-user", token = "fix-token")
        CarsApiStub.fleet(server.state).cars += CarsApiStub.Car("c1", "A123BC", 55.75, 37.60, "m1", "s1")
        // A closed ring: its last point repeats the first.
        server.state.account.zonesOf("1", "paidZones") += stub.server.api.AccountStubState.Zone("z1", "Центр", listOf(37.58 to 55.78, 37.62 to 55.78, 37.62 to 55.81, 37.58 to 55.81, 37.58 to 55.78))
        val params = FixAddressSelectStartParams(
            carId = "c1",
            selectedTariffId = "fix_1",
            selectedPrice = "from 150 ₽",
            source = "car_card",
            mapPosition = AddressSelectStartParams.MapPosition.Region,
            addressSearchStartParams = AddressSearchStartParams("Where to", "Address", carId = "c1"),
        )
        GlobalContext.get().get<FixAddressSelectFromCarInfoStarter>().start(main, params)
        // nextStartedActivity gives one recorded intent per call and null at the end, which ends
        // the sequence; first() throws if the address screen's intent was never started.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == FixAddressSelectActivity::class.java.name }
        // setup() takes the activity through create, start and resume so its fragment and map
        // exist.
        val screen = Robolectric.buildActivity(FixAddressSelectActivity::class.java, intent).setup().get()
        idle()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<FixAddressSelectFragment>().single()
        val root = screen.window.decorView
        fun settleOn(point: GeoPoint) {
            // The camera moves inside the map's async callback, so idle() runs afterwards to let
            // the callback and the screen's reaction happen.
            root.all().filterIsInstance<MapView>().first().getMapAsync { it.camera.move(CameraPosition(point, Zoom(15f))) }
            idle()
        }

        // The map settles 100 m from the car: too close for a fixed price.
        settleOn(GeoPoint(55.7509, 37.60))
        assertTrue(visibleTexts(root).toString(), "The destination is too close to the car" in visibleTexts(root))
        // The button is disabled then, yet shows its word.
        val disabled = findText(root, "Book").single() as TextView
        val disabledFill = fillBehind(disabled)
        // A disabled label needs only a ratio of 2.0 against its fill, lower than the 4.5 checked
        // for the enabled state.
        assertTrue(ColorUtils.calculateContrast(disabled.currentTextColor, disabledFill) >= 2.0)

        // 5 km away: 150 ₽ and 20 ₽ a km; the sheet's button books it.
        settleOn(GeoPoint(55.795, 37.60))
        screenshot(screen, "fixed-price.png")
        // 150 ₽ plus 5 km at 20 ₽ a km gives 150 + 100 = 250 ₽.
        assertTrue(visibleTexts(root).toString(), "250 ₽" in visibleTexts(root))
        // Enabled, it reads so: its label stands out on a fill unlike the disabled one.
        val book = findText(root, "Book").single() as TextView
        // The fill must also differ from the disabled one, so the enabled state looks different
        // and not only reads well.
        assertTrue(ColorUtils.calculateContrast(book.currentTextColor, fillBehind(book)) >= 4.5 && fillBehind(book) != disabledFill)
        clickText(root, "Book")
        idle()
        // The booking confirmation opens as a child fragment of the address screen's fragment, not
        // as a new activity.
        assertTrue(fragment.childFragmentManager.fragments.any { it is BookingConfirmationFragment })
    }
}
