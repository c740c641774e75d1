package stub.server.api

import com.google.gson.JsonArray
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * sberpay SberPayApi: adding SberPay issues an invoice that stays unpaid (the bank is not served),
 * so SberPay is linked only when a test adds the user to [CardsStubState.sberPayLinked] itself.
 */
object SberPayApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/sberpay/add") { request ->
            BankCardsApiStub.withUser(state, request) { userId ->
                val source = request.body?.asJsonObject?.get("source")?.asString.orEmpty()
                val invoiceId = state.cards.nextId()
                StubResponse.ok {
                    addProperty("bankInvoiceId", invoiceId)
                    addProperty("orderNumber", "$userId-$source-$invoiceId")
                    addProperty("merchantLogin", "stub")
                    add("deepLinks", JsonArray())
                }
            }
        },
        Route("POST", "api/v1/sberpay/finish") { request ->
            BankCardsApiStub.withUser(state, request) { StubResponse.ok() }
        },
    )
}
