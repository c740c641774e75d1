/*
 * Tests bank cards reached through deeplinks on a signed-in map, using wallet helpers to open
 * screens and tap texts. Adding a card opens a WebView payment page for an order the server has
 * registered. The test settles the outcome by calling the page client's onPageFinished with a
 * success or error address, and on success it first completes the order on the server. Choosing
 * and editing work on cards placed directly in the server's state.
 */
package ru.belnolor.bank_cards

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.wallet.open
import ru.belnolor.wallet.signedInMap
import ru.belnolor.wallet.tap
import ru.belnolor.wallet.texts
import stub.server.api.CardsStubState
import stub.server.api.cards

/** Bank cards from their deeplinks: the list, adding one on the acquirer's page, choosing and editing one. */
@RunWith(RobolectricTestRunner::class)
class BankCardsTest : ProgramTest() {

    @Test
    fun aCardPaidOnThePaymentPageIsLinkedAndListed() {
        val add = open(server.signedInMap(USER), DeliDeeplink.BankCardsAdd)
        // Opening the add screen creates exactly one order on the server, and the success address
        // carries its id.
        val order = server.state.cards.orders.keys.single()
        val page = add.window.decorView.webViews().single()

        // The acquirer confirms the payment and its page ends on the success address.
        server.state.cards.completeOrder(order, "4242", "VISA")
        // Only the finished address tells the app the outcome. The order is completed before it,
        // so the linked card already exists when the app reacts.
        shadowOf(page).webViewClient.onPageFinished(page, "http://127.0.0.1/acquirer/success?orderId=$order")
        val screen = followProgram(add, 2)

        assertEquals(listOf("4242"), server.state.cards.cardsOf(USER).map { it.lastDigits })
        // Cards are listed as two dots followed by their last four digits.
        val list = open(screen, DeliDeeplink.BankCards(null))
        assertTrue(texts(list).toString(), "•• 4242" in texts(list))
    }

    @Test
    fun aPaymentPageEndingOnTheErrorAddressShowsTheError() {
        val add = open(server.signedInMap(USER), DeliDeeplink.BankCardsAdd)
        val page = add.window.decorView.webViews().single()

        // The acquirer refuses the payment and its page ends on the error address.
        shadowOf(page).webViewClient.onPageFinished(page, "app://pay_failed")
        followProgram(add, 2)

        // The refused payment is expected to show as a dialog.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun aCardChosenAmongThePaymentMethodsIsMadeMainAndThenDeleted() {
        // Two cards are added with the first marked main, so the test can see the main mark move.
        server.state.cards.cardsOf(USER) += listOf(
            CardsStubState.Card("1", "1111", "VISA", isMain = true),
            CardsStubState.Card("2", "2222", "MIR"),
        )
        val methods = open(server.signedInMap(USER, "isVerificationEnabled"), DeliDeeplink.BankCards(null))

        val edit = tap(methods, "•• 2222")
        tap(edit, "Make main")
        assertEquals("2", server.state.cards.cardsOf(USER).single { it.isMain }.id)

        // The card's label is tapped again to reach the delete action. Deletion flags the card as
        // deleted, so only the other card remains undeleted.
        tap(tap(edit, "•• 2222"), "Delete card")
        assertEquals(listOf("1"), server.state.cards.cardsOf(USER).filter { !it.deleted }.map { it.id })
    }

    /**
     * Unlike visibleTexts, this collects WebViews whether they are shown or not.
     */
    private fun View.webViews(): List<WebView> = when (this) {
        is WebView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).webViews() }
        else -> emptyList()
    }

    private companion object {
        const val USER = "user"
    }
}
