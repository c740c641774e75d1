package ru.belnolor.fix

import android.os.Looper
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.navigation.AddressSelectStartParams
import ru.belnolor.address.ui.select.AddressSelectFragment
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.car.navigation.info.starter.FixAddressSelectFromCarInfoStarter
import ru.belnolor.confirmation_booking.ui.BookingConfirmationFragment
import ru.belnolor.fix.navigation.params.FixAddressSelectStartParams
import ru.belnolor.fix.presentation.FixAddressSelectViewModel
import ru.belnolor.fix.ui.FixAddressSelectActivity
import ru.belnolor.fix.ui.FixAddressSelectFragment
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.data.LatLon
import stub.server.api.CarsApiStub

/**
 * The car card's fixed price: the map settles on a destination, the stand-in prices it, the book
 * button opens the booking confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class FixedPriceTripTest : ProgramTest() {

    private fun idle() = repeat(15) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    @Test
    fun aDestinationIsPricedAndBooked() {
        val main = launchProgram(server, seconds = 0)
        server.signIn("fix-user", token = "fix-token")
        CarsApiStub.fleet(server.state).cars += CarsApiStub.Car("c1", "A123BC", 55.75, 37.60, "m1", "s1")
        val params = FixAddressSelectStartParams(
            carId = "c1",
            selectedTariffId = "fix_1",
            selectedPrice = "from 150 ₽",
            source = "car_card",
            mapPosition = AddressSelectStartParams.MapPosition.Region,
            addressSearchStartParams = AddressSearchStartParams("Where to", "Address", carId = "c1"),
        )
        GlobalContext.get().get<FixAddressSelectFromCarInfoStarter>().start(main, params)
        val intent = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == FixAddressSelectActivity::class.java.name }
        val screen = Robolectric.buildActivity(FixAddressSelectActivity::class.java, intent).setup().get()
        idle()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<FixAddressSelectFragment>().single()
        // The screen's view model, as the fragment resolved it from the graph.
        val viewModel = AddressSelectFragment::class.java.getDeclaredMethod("getViewModel")
            .apply { isAccessible = true }.invoke(fragment) as FixAddressSelectViewModel

        // The map settles 100 m from the car: too close for a fixed price.
        viewModel.onMapMoveStarted()
        viewModel.onMapTargetChanged(LatLon(55.7509, 37.60), 15f, false)
        idle()
        val root = screen.window.decorView
        assertTrue(visibleTexts(root).toString(), "The destination is too close to the car" in visibleTexts(root))

        // 5 km away: 150 ₽ and 20 ₽ a km.
        viewModel.onMapMoveStarted()
        viewModel.onMapTargetChanged(LatLon(55.795, 37.60), 15f, false)
        idle()
        assertTrue(visibleTexts(root).toString(), "250 ₽" in visibleTexts(root))
        // The book button's click (the sheet's action list isn't laid out in the host).
        viewModel.onItemClicked(ClickData(payload = UiBlockAction.Ok("action_book")))
        idle()
        assertTrue(fragment.childFragmentManager.fragments.any { it is BookingConfirmationFragment })
    }
}
