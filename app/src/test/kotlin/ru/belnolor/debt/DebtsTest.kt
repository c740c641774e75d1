/*
 * Seeds the server with two debts totalling 700 and a main card that can be charged, then pays or
 * inspects them through the app's debt flows: the unpaid-debts sheet and its card change, one debt
 * paid by its pay action, and a part payment of a third debt from the payments history. Every test
 * builds its state through withDebtsAndAChargeableCard before signing in, and checks results in
 * the server's debt state.
 */
package ru.belnolor.debt

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.fillBehind
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.screenshot
import ru.belnolor.debt.domain.entity.PayStartSource
import ru.belnolor.debt.domain.entity.RentsHistoryEntityType
import ru.belnolor.debt.domain.interactor.DebtsUnpaidInteractor
import ru.belnolor.debt.navigation.DebtsStartParams
import ru.belnolor.debt.navigation.DebtsUnpdaidStartParams
import ru.belnolor.debt.navigation.PayStartParams
import ru.belnolor.rents_history.navigation.starter.DebtsPayStarterFromRentsHistory
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.wallet.open
import ru.belnolor.wallet.signedInMap
import ru.belnolor.wallet.tap
import ru.belnolor.wallet.texts
import stub.server.api.CardsStubState
import stub.server.api.DebtsStubState
import stub.server.api.cards
import stub.server.api.debts

/**
 * Unpaid debts, paid with the main card: the card changed from the sheet the map opens with the
 * server's debts (StartChainTest pays them all from it), one paid from the trip history's pay
 * action, and one in parts.
 */
@RunWith(RobolectricTestRunner::class)
class DebtsTest : ProgramTest() {

    /**
     * Replaces the user's debt list with d1 at 500 and d2 at 200; a CopyOnWriteArrayList lets the
     * test add a debt later while the app reads the list.
     */
    private fun withDebtsAndAChargeableCard() {
        server.state.debts.debts[USER] = java.util.concurrent.CopyOnWriteArrayList(listOf(
            DebtsStubState.Debt("d1", "Штраф за парковку", 500.0),
            DebtsStubState.Debt("d2", "Мойка", 200.0),
        ))
        // Card 1 is both the user's main card and listed as chargeable, so payments from it
        // succeed.
        server.state.cards.cardsOf(USER) += CardsStubState.Card("1", "1111", "VISA", isMain = true)
        server.state.debts.chargeableCards += "1"
    }

    /** The sheet the map opens when the server reports unpaid debts (as the map's debt check does). */
    private fun unpaidDebtsSheet(): android.app.Activity {
        withDebtsAndAChargeableCard()
        val main = server.signedInMap(USER)
        // Loads the debts through the interactor, as the map's check would; the !! fails the test
        // if no UI data comes back.
        val details = runBlocking { GlobalContext.get().get<DebtsUnpaidInteractor>().getDebts() }.uiDataField!!
        GlobalContext.get().get<DebtsPayStarterFromRentsHistory>()
            .start(main, DebtsStartParams(DebtsStartParams.Destination.UnpaidDetails(DebtsUnpdaidStartParams(details))))
        // The sheet is accepted only if the first debt's title is shown, and the assertion message
        // lists every visible text.
        return followProgram(main, 2).also { assertTrue(texts(it).toString(), "Штраф за парковку" in texts(it)) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theUnpaidDebtsSheetOpensTheBankCardsToChangeTheCard() {
        val sheet = unpaidDebtsSheet()
        screenshot(sheet, "debts-sheet.png")
        // Its buttons read as enabled: each label stands out on a fill unlike the disabled grey.
        val disabledFill = ContextCompat.getColor(sheet, ru.belnolor.design_system.R.color.l)
        // The pay label carries the sum of both debts: 500 plus 200 gives 700.00.
        listOf("Pay 700.00 RUB", "Change card").map { findText(sheet.window.decorView, it).single() as TextView }.forEach { label ->
            val fill = fillBehind(label)
            // Each label needs a contrast of at least 4.5 against its fill, and that fill must
            // differ from the design system's disabled color l.
            assertTrue(label.text.toString(), ColorUtils.calculateContrast(label.currentTextColor, fill) >= 4.5 && fill != disabledFill)
        }
        val cards = tap(sheet, "Change card")
        assertTrue(cards.javaClass.name, cards is ru.belnolor.bank_cards.ui.BankCardsHostActivity)
        // The bank-cards screen must show the main card by its last four digits.
        assertTrue(texts(cards).toString(), "•• 1111" in texts(cards))
    }

    @Test
    fun oneDebtIsPaidFromItsPayAction() {
        withDebtsAndAChargeableCard()
        val main = server.signedInMap(USER)
        GlobalContext.get().get<DebtsPayStarterFromRentsHistory>().start(
            main,
            DebtsStartParams(DebtsStartParams.Destination.Pay(PayStartParams(
                RentsHistoryEntityType.PAYMENT, PayStartSource.HISTORY, entityId = "d2",
                payFullParams = """{"debtIds":["d2"]}""",
            )))
        )
        val screen = followProgram(main, 2)

        // Paying d2 alone must leave exactly d1 unpaid.
        assertEquals(listOf("d1"), server.state.debts.unpaidOf(USER).map { it.id })
    }

    @Test
    fun aDebtIsPaidInPartsFromThePaymentHistory() {
        withDebtsAndAChargeableCard()
        // The third debt, 3000 split into 3 parts, is appended after the shared setup.
        server.state.debts.debts[USER]!! += DebtsStubState.Debt("d3", "Эвакуация", 3000.0, parts = 3)
        val payments = open(server.signedInMap(USER), DeliDeeplink.HistoryPayments)

        val parts = tap(payments, "Pay in parts")
        tap(parts, "Pay part 1")

        val debt = server.state.debts.debts[USER]!!.single { it.id == "d3" }
        // After paying part 1 only one part counts as paid and the debt as a whole stays unpaid.
        assertEquals(1 to false, debt.paidParts to debt.paid)
    }

    private companion object {
        const val USER = "user"
    }
}
