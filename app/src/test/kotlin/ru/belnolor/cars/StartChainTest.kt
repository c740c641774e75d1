/*
 * Checks what the map screen shows at start, driven by the server state each test sets before
 * onTheMap: the update prompt, the unpaid-debts sheet and its payment, and the rating-change sheet
 * followed by the debts. Each wait loop gives the app up to ten one-second steps and stops once
 * the expected text appears, so the assertion after it shows what was on screen.
 */
package ru.belnolor.cars

import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.drawer.onTheMap
import ru.belnolor.rent.dialogRoot
import ru.belnolor.rent.texts
import ru.belnolor.wallet.texts
import ru.belnolor.wallet.tap
import stub.server.api.CardsStubState
import stub.server.api.DebtsStubState
import stub.server.api.account
import stub.server.api.cards
import stub.server.api.debts
import stub.server.api.rating

/** The map's start-up checks, one after another. */
@RunWith(RobolectricTestRunner::class)
class StartChainTest : ProgramTest() {

    /**
     * Texts under dialogRoot, or an empty list while no dialog has been shown.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.let { texts(dialogRoot()) }.orEmpty()

    @Test
    fun withoutATutorialTheStartGoesOnPastTheStoriesToTheUpdateCheck() {
        // The store's latest version is set to 9.9, so the update check has a version to offer.
        server.state.account.latestVersion["store"] = "9.9"
        val main = onTheMap(server)
        repeat(10) { if ("Доступна новая версия приложения" !in dialogTexts()) followProgram(main, seconds = 1) }

        assertTrue(dialogTexts().toString(), "Доступна новая версия приложения" in dialogTexts())
    }

    @Test
    fun theServersUnpaidDebtsPopUpAtTheStartAndItsPayActionPaysThem() {
        server.state.debts.debts["user"] = CopyOnWriteArrayList(listOf(DebtsStubState.Debt("d1", "Штраф за парковку", 500.0)))
        server.state.cards.cardsOf("user") += CardsStubState.Card("1", "1111", "VISA", isMain = true)
        // Card 1 is the user's main card and is listed as chargeable, so the pay action has a card
        // to charge.
        server.state.debts.chargeableCards += "1"
        val main = onTheMap(server)
        // The button text is built from the single debt of 500.0.
        repeat(10) { if ("Pay 500.00 RUB" !in texts(main)) followProgram(main, seconds = 1) }

        tap(main, "Pay 500.00 RUB")
        // Done once unpaidOf for the user returns an empty list.
        repeat(10) { if (server.state.debts.unpaidOf("user").isNotEmpty()) followProgram(main, seconds = 1) }
        assertTrue(server.state.requests.toString(), server.state.debts.unpaidOf("user").isEmpty())
    }

    @Test
    fun theRatingsChangesPopUpAtTheStartAndTheUnpaidDebtsFollowOnceItIsClosed() {
        // The rating sheet needs both rides for the user and the isRatingEnabled flag passed to
        // onTheMap.
        server.state.rating.rides["user"] = 12
        server.state.debts.debts["user"] = CopyOnWriteArrayList(listOf(DebtsStubState.Debt("d1", "Штраф за парковку", 500.0)))
        val main = onTheMap(server, "isRatingEnabled")
        repeat(10) { if ("Рейтинг изменился" !in texts(main)) followProgram(main, seconds = 1) }

        assertTrue(texts(main).toString(), "Рейтинг изменился" in texts(main))
        // Showing the sheet reports the changes as seen to the server.
        assertTrue(server.state.requests.toString(), "POST /api/v2/profile/rating/changes/seen" in server.state.requests)
        (main as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        repeat(10) { if ("Штраф за парковку" !in texts(main)) followProgram(main, seconds = 1) }
        // The debts come only after back closes the rating sheet, and they replace it.
        assertTrue(texts(main).toString(), "Штраф за парковку" in texts(main) && "Рейтинг изменился" !in texts(main))
    }
}
