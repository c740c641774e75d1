package stub.server.api

import com.google.gson.JsonArray
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/** The SberPay invoices the stand-in issued; the bank is not served, so only a test marks one [Invoice.paid]. */
class SberPayStubState {
    val invoices = CopyOnWriteArrayList<Invoice>()

    class Invoice(val id: String, val userId: String, val source: String) {
        @Volatile var paid = false
    }
}

private val sberPayStates: MutableMap<StubState, SberPayStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.sberPay: SberPayStubState
    get() = sberPayStates.getOrPut(this) { SberPayStubState() }

/**
 * sberpay SberPayApi: adding SberPay issues an invoice that stays unpaid (the bank is not served);
 * finish answers ok only when the user's last invoice of that source is paid, and SberPay is linked
 * only when a test adds the user to [CardsStubState.sberPayLinked] itself.
 */
object SberPayApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/sberpay/add") { request ->
            BankCardsApiStub.withUser(state, request) { userId ->
                val source = request.body?.asJsonObject?.get("source")?.asString.orEmpty()
                val invoiceId = state.cards.nextId()
                state.sberPay.invoices += SberPayStubState.Invoice(invoiceId, userId, source)
                StubResponse.ok {
                    addProperty("bankInvoiceId", invoiceId)
                    addProperty("orderNumber", "$userId-$source-$invoiceId")
                    addProperty("merchantLogin", "stub")
                    add("deepLinks", JsonArray())
                }
            }
        },
        Route("POST", "api/v1/sberpay/finish") { request ->
            BankCardsApiStub.withUser(state, request) { userId ->
                val source = request.body?.asJsonObject?.get("source")?.asString.orEmpty()
                val invoice = state.sberPay.invoices.lastOrNull { it.userId == userId && it.source == source }
                // The app reads no body from finish, so the refusal is an HTTP status.
                if (invoice?.paid == true) StubResponse.ok() else StubResponse(402, StubResponse.error(402, "Счёт SberPay не оплачен").body)
            }
        },
    )
}
