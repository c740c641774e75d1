package ru.belnolor.car

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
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
import stub.server.StubServer
import stub.server.api.CarsApiStub
import stub.server.api.account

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
}
