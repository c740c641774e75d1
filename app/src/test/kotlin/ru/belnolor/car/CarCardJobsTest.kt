package ru.belnolor.car

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Zoom
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.screenshot
import ru.belnolor.app.visibleTexts
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.car.ui.info.CarInfoFragment
import ru.belnolor.car.ui.info.view.CarTariffsPreviewView
import ru.belnolor.confirmation_booking.ui.BookingConfirmationFragment
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplinkType
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.fix.ui.FixAddressSelectActivity
import ru.belnolor.transit.ui.TransitZoneSelectActivity
import stub.server.StubServer
import stub.server.api.CarsApiStub
import stub.server.api.FixApiStub
import stub.server.api.TransitZonesApiStub
import stub.server.api.StubRent
import stub.server.api.account
import stub.server.api.carActions
import stub.server.api.rents

/** The card of a free car over the map of a signed-in user, and booking from it. */
@RunWith(RobolectricTestRunner::class)
class CarCardJobsTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun theCarsCardShowsItsModelAndTariffAndBooksIt() {
        server.state.sessions["token"] = "user"
        server.state.account.profile("user").status = 4
        GlobalContext.get().get<AuthRepo>().saveToken("token")
        val fleet = CarsApiStub.fleet(server.state)
        fleet.models.add(CarsApiStub.Model("model-1", "class-1", mapOf("ru" to "Kia Rio")))
        fleet.cars.add(CarsApiStub.Car("car-1", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        val main = launchProgram(server, seconds = 3)

        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.CarCard("A001AA", DeliDeeplinkType.Single, null))
        val screen = followProgram(main, seconds = 3)
        screenshot(screen, "car-card.png")
        val card = (screen as FragmentActivity).supportFragmentManager.fragments.first()
            .childFragmentManager.fragments.first { it is CarInfoFragment }
        val preview = card.requireView().rootView.all().first { it is CarTariffsPreviewView }
        // The model names the card, and its base tariff is the button under it.
        assertEquals("Kia Rio", visibleTexts(card.requireView()).firstOrNull())
        assertTrue(visibleTexts(preview).toString(), "Kia Rio" in visibleTexts(preview))

        clickText(preview, "Kia Rio")
        followProgram(screen, seconds = 2)

        assertTrue(card.childFragmentManager.fragments.any { it is BookingConfirmationFragment })
    }

    @Test
    fun theCardsTransitTariffPricesAPointInAZoneAndBooksIt() {
        server.state.sessions["token"] = "user"
        server.state.account.profile("user").status = 4
        GlobalContext.get().get<AuthRepo>().saveToken("token")
        val fleet = CarsApiStub.fleet(server.state)
        fleet.models.add(CarsApiStub.Model("model-1", "class-1", mapOf("ru" to "Kia Rio")))
        fleet.cars.add(CarsApiStub.Car("101", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        TransitZonesApiStub.zones(server.state, "transit_airport") +=
            TransitZonesApiStub.Zone("airport", "Airport", "900 ₽", listOf(37.8 to 55.3, 38.0 to 55.3, 38.0 to 55.5, 37.8 to 55.5))
        val main = launchProgram(server, seconds = 3)
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.CarCard("A001AA", DeliDeeplinkType.Single, null))
        val screen = followProgram(main, seconds = 3)
        val card = (screen as FragmentActivity).supportFragmentManager.fragments.first()
            .childFragmentManager.fragments.first { it is CarInfoFragment }

        // The card's transit tariff opens the zone picker.
        clickText(card.requireView().rootView.all().first { it is CarTariffsPreviewView }, "transit_airport")
        val picker = followProgram(screen, seconds = 2)
        assertTrue(picker.javaClass.name, picker is TransitZoneSelectActivity)
        // The map settles inside the airport zone: its tariff is shown.
        picker.window.decorView.all().filterIsInstance<MapView>().first()
            .getMapAsync { it.camera.move(CameraPosition(GeoPoint(55.4, 37.9), Zoom(12f))) }
        followProgram(picker, seconds = 2)
        assertTrue(visibleTexts(picker.window.decorView).toString(), "Airport: 900 ₽" in visibleTexts(picker.window.decorView))

        clickText(picker.window.decorView, "Book")
        followProgram(picker, seconds = 2)
        val fragment = (picker as FragmentActivity).supportFragmentManager.fragments.first()
        assertTrue(fragment.childFragmentManager.fragments.any { it is BookingConfirmationFragment })
    }

    @Test
    fun theBookedCarsCardShowsTheBookingAndSignals() {
        server.state.sessions["token"] = "user"
        server.state.account.profile("user").status = 4
        GlobalContext.get().get<AuthRepo>().saveToken("token")
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("c1", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        server.state.rents.current["user"] = StubRent(id = "r1", carId = "c1", stage = "book")
        // The map opens the booked car's card by itself.
        val main = launchProgram(server, seconds = 4)
        val texts = visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), "Бесплатное ожидание" in texts)

        clickText(main.window.decorView, "Сигнал")
        followProgram(main, seconds = 1)

        assertEquals(listOf("c1"), server.state.carActions.map { it.carId })
    }

    @Test
    fun theCardsFixedPriceFindsATypedAddressAndPricesATripThere() {
        server.state.sessions["token"] = "user"
        server.state.account.profile("user").status = 4
        GlobalContext.get().get<AuthRepo>().saveToken("token")
        val fleet = CarsApiStub.fleet(server.state)
        fleet.models.add(CarsApiStub.Model("model-1", "class-1", mapOf("ru" to "Kia Rio")))
        fleet.cars.add(CarsApiStub.Car("101", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        FixApiStub.tariffs(server.state)["fix_1"] = "Фикс"
        val main = launchProgram(server, seconds = 3)
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.CarCard("A001AA", DeliDeeplinkType.Single, null))
        val screen = followProgram(main, seconds = 3)
        val card = (screen as FragmentActivity).supportFragmentManager.fragments.first()
            .childFragmentManager.fragments.first { it is CarInfoFragment }

        // The fixed price asks for the destination's address first.
        clickText(card.requireView().rootView.all().first { it is CarTariffsPreviewView }, "Фикс")
        followProgram(screen, seconds = 1)
        val input = screen.window.decorView.all().first { it is EditText && it.isShown } as EditText
        input.setText("Арбат")
        repeat(10) { if ("Арбат, 10" !in visibleTexts(screen.window.decorView)) followProgram(screen, seconds = 1) }
        clickText(screen.window.decorView, "Арбат, 10")
        val select = followProgram(screen, seconds = 2)

        // The destination map opens on the address, 0.8 km from the car: 150 ₽ and 20 ₽ a km.
        assertTrue(select.javaClass.name, select is FixAddressSelectActivity)
        repeat(10) { if ("166 ₽" !in visibleTexts(select.window.decorView)) followProgram(select, seconds = 1) }
        assertTrue(visibleTexts(select.window.decorView).toString(), "166 ₽" in visibleTexts(select.window.decorView))
    }
}
