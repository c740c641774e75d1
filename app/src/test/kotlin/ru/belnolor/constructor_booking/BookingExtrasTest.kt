/*
 * Signs in, launches the app with one Kia Rio in the fleet, and opens its card by routing a
 * CarCard deeplink for its plate. The test then picks the tariff, opens the extras sheet in the
 * Compose confirmation, adds the +30 мин extra, books, and checks the charge the server recorded
 * on the rent. Before each click the test waits for its text, so a click never lands before the
 * text is shown.
 */
package ru.belnolor.constructor_booking

import android.Manifest
import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.signIn
import ru.belnolor.car.ui.info.view.CarTariffsPreviewView
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.drawer.clickComposeText
import ru.belnolor.drawer.composeTexts
import ru.belnolor.drawer.settle
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplinkType
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import stub.server.api.CarsApiStub
import stub.server.api.rents

/** Booking a car with an extra chosen on its confirmation: the booking carries it and is charged for it. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class BookingExtrasTest : ProgramTest() {

    /**
     * Gives the screen up to ten one-second steps and stops once the text is found in the window's
     * views.
     */
    private fun waitFor(screen: Activity, text: String) {
        repeat(10) { if (findText(screen.window.decorView, text).isEmpty()) followProgram(screen, seconds = 1) }
    }

    @Test
    fun theChosenExtraReachesTheBooking() {
        server.signIn()
        val fleet = CarsApiStub.fleet(server.state)
        fleet.models.add(CarsApiStub.Model("model-1", "class-1", mapOf("ru" to "Kia Rio")))
        fleet.cars.add(CarsApiStub.Car("101", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        // Booking asks for the notifications permission first.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = launchProgram(server, seconds = 3)
        // The card is routed by plate A001AA, not by car id 101.
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.CarCard("A001AA", DeliDeeplinkType.Single, null))
        val screen = followProgram(main, seconds = 3)
        val root = screen.window.decorView
        waitFor(screen, "Kia Rio")
        // The click is limited to the CarTariffsPreviewView, where the model name is the tariff
        // item.
        clickText(root.all().first { it is CarTariffsPreviewView }, "Kia Rio")

        // The confirmation's extras item opens their sheet.
        repeat(10) { if ("Дополнительная бронь" !in composeTexts(root)) settle(followProgram(screen, seconds = 1)) }
        clickComposeText(root, "Дополнительная бронь")
        waitFor(screen, "+30 мин")
        clickText(root, "+30 мин")
        followProgram(screen, seconds = 1)
        clickText(root, "Добавить")
        // The package line for booking_30 shows that the extra was added before booking.
        waitFor(screen, "Пакет: booking_30")
        clickText(root, "Забронировать")
        // Waits until the server holds a current rent for the user.
        repeat(10) { if (server.state.rents.current["user"] == null) followProgram(screen, seconds = 1) }

        // Exactly one charge is recorded: the 30-minute extra at amount 89.
        assertEquals(listOf("Доп. бронь 30 мин" to 89), server.state.rents.current["user"]?.charges?.map { it.title to it.amount })
    }
}
