package ru.belnolor.screens

import android.app.Activity
import com.google.gson.JsonObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.drawer.settle
import ru.belnolor.wallet.open
import ru.belnolor.wallet.signedInMap
import ru.belnolor.wallet.texts
import stub.server.StubServer
import stub.server.StubState

/**
 * Starts the program for a signed-in user whose server holds a hint titled [title] (the rest of it
 * from [content]) for the payment methods, and opens them.
 */
fun paymentMethodsWithHint(server: StubServer, title: String, content: JsonObject.() -> Unit): Activity {
    val hint = JsonObject().apply {
        addProperty("type", "hint")
        add("hint", JsonObject().apply {
            addProperty("title", title)
            content()
        })
    }
    server.state.screenActions.getOrPut("payment-methods") { java.util.concurrent.CopyOnWriteArrayList() } +=
        StubState.ScreenAction(hint)
    val methods = open(server.signedInMap("user"), DeliDeeplink.BankCards(null))
    settle(methods)
    return methods
}

/** The server's popup for a named screen (the payment methods) is shown when the screen opens. */
@RunWith(RobolectricTestRunner::class)
class ScreenActionTest : ProgramTest() {

    @Test
    fun thePaymentMethodsScreenShowsTheServersHint() {
        val methods = paymentMethodsWithHint(server, "Pay by card") {
            addProperty("subtitle", "Link a card to ride")
        }

        assertTrue(texts(methods).toString(), texts(methods).containsAll(listOf("Pay by card", "Link a card to ride")))
    }
}
