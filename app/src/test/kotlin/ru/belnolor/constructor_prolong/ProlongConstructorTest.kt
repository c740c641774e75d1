/*
 * Checks prolonging from the ride card end to end: a rent in the ride stage is stored for the
 * user, the ride fragment is added over the launched activity, the prolong options are shown, 30
 * minutes is chosen and confirmed, and the charge recorded on the rent is checked. Each step waits
 * on text or charges with a bounded loop.
 */
package ru.belnolor.constructor_prolong

import android.app.Activity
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
import ru.belnolor.app.visibleTexts
import ru.belnolor.cars.navigation.builder.CarRideFromCarsBuilder
import stub.server.api.StubRent
import stub.server.api.rents

/** Prolonging the ride from its card: the constructor shows the options, and the chosen one is charged. */
@RunWith(RobolectricTestRunner::class)
class ProlongConstructorTest : ProgramTest() {

    /**
     * Steps program time by seconds until the text appears, for at most ten seconds, without
     * failing by itself.
     */
    private fun waitFor(activity: Activity, text: String) {
        repeat(10) { if (findText(activity.window.decorView, text).isEmpty()) followProgram(activity, seconds = 1) }
    }

    @Test
    fun theChosenProlongOptionIsChargedToTheRide() {
        server.signIn()
        val rent = StubRent(id = "r1", carId = "c1", stage = "ride")
        server.state.rents.current["user"] = rent
        val main = launchProgram(server, seconds = 3) as FragmentActivity
        // commitNow attaches the fragment synchronously, so its views exist before the first wait
        // starts.
        main.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GlobalContext.get().get<CarRideFromCarsBuilder>().createFragment()).commitNow()
        waitFor(main, "Продлить аренду")
        clickText(main.window.decorView, "Продлить аренду")

        // The options are shown; choosing one recounts the total before it can be sent.
        waitFor(main, "30 мин")
        // All three durations must be on screen at once.
        assertTrue(visibleTexts(main.window.decorView).containsAll(listOf("15 мин", "30 мин", "60 мин")))
        clickText(main.window.decorView, "30 мин")
        // The recounted total must show the chosen 30 minutes before Prolong is tapped.
        waitFor(main, "Бронь на 30 мин")
        clickText(main.window.decorView, "Prolong")
        waitFor(main, "Продлить")
        clickText(main.window.decorView, "Продлить")
        repeat(10) { if (rent.charges.isEmpty()) followProgram(main, seconds = 1) }

        // Exactly one charge must be recorded, titled for 30 minutes and amounted 99.
        assertEquals(listOf("Продление на 30 мин" to 99), rent.charges.map { it.title to it.amount })
    }
}
