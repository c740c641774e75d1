package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * bank_cards PaymentMethodsApi: the user's payment methods (wallet, linked cards, SberPay once
 * linked), choosing one, and deleting or restoring a card.
 */
object PaymentMethodsApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/payment-methods") { request ->
            BankCardsApiStub.withUser(state, request) { userId ->
                StubResponse.ok {
                    add("modules", JsonArray().apply { add(module(state, userId)) })
                }
            }
        },
        Route("POST", "api/v1/payment-methods/change") { request ->
            BankCardsApiStub.withUser(state, request) { userId ->
                val body = request.body?.asJsonObject
                val type = body?.get("type")?.takeIf { !it.isJsonNull }?.asString
                val id = body?.get("id")?.takeIf { !it.isJsonNull }?.asString
                val cards = state.cards.cardsOf(userId)
                when {
                    type == "card" && cards.none { it.id == id && !it.deleted } -> StubResponse.error(404, "Card not found")
                    type == "sberPay" && userId !in state.cards.sberPayLinked -> StubResponse.error(400, "SberPay is not linked")
                    type !in setOf("card", "wallet", "sberPay") -> StubResponse.error(400, "Unknown payment method $type")
                    else -> {
                        state.cards.chosenMethod[userId] = type!! to id
                        if (type == "card") cards.forEach { it.isMain = it.id == id }
                        StubResponse.ok()
                    }
                }
            }
        },
        Route("POST", "api/v1/payment-methods/card/delete") { request ->
            BankCardsApiStub.withUser(state, request) { userId ->
                val id = request.body?.asJsonObject?.get("id")?.asString
                if (BankCardsApiStub.deleteCard(state, userId, id)) StubResponse.ok()
                else StubResponse.error(404, "Card not found")
            }
        },
        Route("POST", "api/v1/payment-methods/card/restore") { request ->
            BankCardsApiStub.withUser(state, request) { userId ->
                val id = request.body?.asJsonObject?.get("id")?.asString
                state.cards.cardsOf(userId).find { it.id == id && it.deleted }
                    ?.let { it.deleted = false; StubResponse.ok() }
                    ?: StubResponse.error(404, "Card not found")
            }
        },
    )

    private fun module(state: StubState, userId: String) = JsonObject().apply {
        addProperty("type", "paymentMethodModule")
        val chosen = state.cards.chosenMethod[userId]?.first
        add("items", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "wallet")
                addProperty("id", "wallet")
                addProperty("title", "Wallet")
                add("action", changeAction())
            })
            state.cards.cardsOf(userId).filter { !it.deleted }.forEach { card ->
                add(JsonObject().apply {
                    addProperty("type", "card")
                    addProperty("id", card.id)
                    addProperty("title", BankCardsApiStub.cardTitle(card))
                    add("subtitle", JsonObject().apply { addProperty("text", card.paymentSystem) })
                    addProperty("isMain", card.isMain && chosen in setOf(null, "card"))
                    add("action", changeAction())
                })
            }
            if (userId in state.cards.sberPayLinked) {
                add(JsonObject().apply {
                    addProperty("type", "sberPay")
                    addProperty("id", "sberPay")
                    addProperty("title", "SberPay")
                    add("action", changeAction())
                })
            }
        })
    }

    private fun changeAction() = JsonObject().apply {
        addProperty("type", "ok")
        addProperty("actionId", "changePaymentMethod")
    }
}
