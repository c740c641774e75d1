/*
 * Checks the order of the map's start-up pop-ups. The server is seeded with one tutorial story and
 * one debt for the user. The test waits for the story's text, presses Next, then waits for the
 * debt's text in either the window or the latest dialog. Passing requires that the story-view POST
 * was recorded and that the debt is shown once the story is gone.
 */
package ru.belnolor.tutorial

import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.drawer.onTheMap
import ru.belnolor.rent.dialogRoot
import stub.server.api.DebtsStubState
import stub.server.api.TutorialApiStub
import stub.server.api.debts

/**
 * The map's start-up pop-ups, one after another: the tutorial stories first, then (once the
 * tutorial is left) the start checks go on to the unpaid debts.
 */
@RunWith(RobolectricTestRunner::class)
class StartPopupsTest : ProgramTest() {

    @Test
    fun theTutorialComesFirstAndLeavingItOpensTheUnpaidDebts() {
        TutorialApiStub.stories(server.state) += TutorialApiStub.Story("s1", "Как начать", "Первая поездка", null)
        server.state.debts.debts["user"] = CopyOnWriteArrayList(listOf(DebtsStubState.Debt("d1", "Штраф за парковку", 500.0)))
        val main = onTheMap(server)
        // Runs the program in one-second steps, at most ten, and stops as soon as the story text
        // is visible.
        repeat(10) { if ("Первая поездка" !in visibleTexts(main.window.decorView)) followProgram(main, seconds = 1) }
        assertTrue(visibleTexts(main.window.decorView).toString(), "Первая поездка" in visibleTexts(main.window.decorView))

        clickText(main.window.decorView, "Next")
        // The debt may appear in a dialog, so the latest dialog's texts are added to the window's
        // texts. With no dialog the added part is empty.
        fun shown() = visibleTexts(main.window.decorView) + (ShadowDialog.getLatestDialog()?.let { ru.belnolor.rent.texts(dialogRoot()) }.orEmpty())
        repeat(10) { if ("Штраф за парковку" !in shown()) followProgram(main, seconds = 1) }

        assertTrue(server.state.requests.toString(), "POST /api/v1/stories/s1/view" in server.state.requests)
        assertTrue(shown().toString(), "Штраф за парковку" in shown() && "Первая поездка" !in shown())
    }
}
