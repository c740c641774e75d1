/*
 * Checks that the ride-minutes deeplink, routed over the map started with the isRatingEnabled
 * toggle, opens a screen whose visible texts show a 4% discount for 40 rides.
 */
package ru.belnolor.rating

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.drawer.onTheMap
import stub.server.api.rating

/** The ride-minutes discount from its deeplink, over the map: it grows with the user's rides. */
@RunWith(RobolectricTestRunner::class)
class RideMinutesTest : ProgramTest() {

    @Test
    fun theRideMinutesScreenShowsTheDiscountOfTheRides() {
        // Set before the program starts, so the discount is worked out from 40 rides.
        server.state.rating.rides["user"] = 40
        val main = onTheMap(server, "isRatingEnabled")

        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.RideMinutes)
        // The screen checked is whatever activity followProgram returns after the routing.
        val screen = followProgram(main, seconds = 2)

        val texts = visibleTexts(screen.window.decorView)
        assertTrue(texts.toString(), texts.contains("Скидка на минуты 4%"))
    }
}
