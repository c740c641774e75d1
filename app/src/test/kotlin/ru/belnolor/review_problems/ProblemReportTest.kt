/*
 * Drives the ride's problem report screen against the stub server. Each test first calls
 * problems(), which stores a rent at its ride stage for the user, opens the problem suggestions
 * over the signed-in map and waits for the screen's question. The test then picks or types a
 * problem. Last, send() clicks the action button and reads the car's reports from the server's
 * state, so every final check is on what reached the server, not on the screen.
 */
package ru.belnolor.review_problems

import android.app.Activity
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.review_problems.ui.ReviewProblemsActivity
import ru.belnolor.wallet.open
import ru.belnolor.wallet.signedInMap
import ru.belnolor.wallet.tap
import ru.belnolor.wallet.texts
import stub.server.api.StubRent
import stub.server.api.rents
import stub.server.api.review

/** Reporting a problem with the car during the ride, from the server's suggestions (deeplink problem_suggestions). */
@RunWith(RobolectricTestRunner::class)
class ProblemReportTest : ProgramTest() {

    private fun problems(): Activity {
        // The rent is stored before the map starts, so the stub server already holds a rent at its
        // ride stage when the program asks.
        server.state.rents.current[USER] = StubRent(id = RENT, carId = CAR, stage = "ride")
        val main = server.signedInMap(USER)
        val screen = open(main, DeliDeeplink.ProblemSuggestions)
        assertEquals(ReviewProblemsActivity::class.java, screen.javaClass)
        // The loop waits up to ten one-second steps and never fails by itself, so a screen that
        // never loads is caught by a later assertion.
        repeat(10) { if ("Что случилось?" !in texts(screen)) followProgram(screen, seconds = 1) }
        return screen
    }

    /** Sends the report and waits for the server to have it. */
    private fun send(screen: Activity) = server.state.review.reports.let { reports ->
        screen.findViewById<View>(R.id.action_button)!!.performClick()
        // The loop stops at the first report stored for the car; if none comes within ten steps,
        // an empty list is returned.
        repeat(10) { if (reports[CAR].isNullOrEmpty()) followProgram(screen, seconds = 1) }
        reports[CAR].orEmpty()
    }

    @Test
    fun aSuggestedProblemReachesTheServer() {
        val screen = problems()

        tap(screen, "Грязный салон", seconds = 1)
        assertTrue(texts(screen).toString(), screen.getString(R.string.review_problems_selected, "Грязный салон") in texts(screen))
        val reports = send(screen)
        // The report goes with stage "rent", not the rent's own "ride" stage, and the tapped title
        // becomes problem type "dirty".
        assertTrue(reports.toString(), reports.any { it.rentId == RENT && it.stage == "rent" && it.problemTypeId == "dirty" })
    }

    @Test
    fun theSearchNarrowsTheSuggestionsAndTheTypedTextGoesAsAComment() {
        val screen = problems()

        screen.findViewById<EditText>(R.id.input_view)!!.setText("вмятина")
        followProgram(screen, seconds = 1)
        assertTrue(texts(screen).toString(), "Вмятина: Спереди" in texts(screen) && "Грязный салон" !in texts(screen))

        screen.findViewById<EditText>(R.id.input_view)!!.setText("Стучит подвеска")
        followProgram(screen, seconds = 1)
        // The typed text is offered as the list's first item (the input itself shows it too).
        clickText(screen.findViewById<View>(R.id.problems_recycler)!!, "Стучит подвеска")
        followProgram(screen, seconds = 1)
        val reports = send(screen)
        assertTrue(reports.toString(), reports.any { it.problemTypeId == "comment" && it.comment == "Стучит подвеска" })
    }

    private companion object {
        const val USER = "problems-user"
        const val RENT = "rent-7"
        const val CAR = "car-7"
    }
}
