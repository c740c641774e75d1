package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState

/**
 * What the stand-in backend knows about linked cards (bank_cards, payment methods, sberpay).
 * Linking goes through the acquirer's page, which is not served: an add order stays unpaid, and
 * no card is linked, until a test calls [completeOrder] itself.
 */
class CardsStubState {

    val cards = ConcurrentHashMap<String, CopyOnWriteArrayList<Card>>()

    /** Add orders by id: the user who started it, and the card the acquirer confirmed (null while unpaid). */
    val orders = ConcurrentHashMap<String, Order>()

    /** Per user: the chosen payment method type ("card", "wallet", "sberPay") and card id. */
    val chosenMethod = ConcurrentHashMap<String, Pair<String, String?>>()

    val sberPayLinked: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val ids = AtomicInteger(100)

    fun nextId(): String = ids.incrementAndGet().toString()

    fun cardsOf(userId: String): MutableList<Card> = cards.getOrPut(userId) { CopyOnWriteArrayList() }

    /** What the acquirer would report: the order is paid with a card ending in [lastDigits]. */
    fun completeOrder(orderId: String, lastDigits: String, paymentSystem: String) {
        orders.computeIfPresent(orderId) { _, order -> order.copy(card = Card(nextId(), lastDigits, paymentSystem)) }
    }

    data class Card(val id: String, val lastDigits: String, val paymentSystem: String, var isMain: Boolean = false, var deleted: Boolean = false)

    data class Order(val userId: String, val card: Card? = null)
}

private val cardStates: MutableMap<StubState, CardsStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.cards: CardsStubState
    get() = cardStates.getOrPut(this) { CardsStubState() }

/**
 * bank_cards BankCardsApi: the card list, making a card the main one, binding the card of a paid add order,
 * starting an add order and deleting a card.
 */
object BankCardsApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/cards") { request ->
            withUser(state, request) { userId -> StubResponse.ok { cardsBody(state, userId) } }
        },
        Route("GET", "api/v1/cards/order/{orderId}") { request ->
            withUser(state, request) { userId ->
                val order = state.cards.orders[request.pathParams["orderId"]]
                when {
                    order == null || order.userId != userId -> StubResponse.error(404, "Order not found")
                    order.card == null -> StubResponse.error(402, "Order is not paid")
                    else -> {
                        val cards = state.cards.cardsOf(userId)
                        if (cards.none { it.id == order.card.id }) {
                            order.card.isMain = cards.none { it.isMain && !it.deleted }
                            cards += order.card
                        }
                        StubResponse.ok()
                    }
                }
            }
        },
        Route("POST", "api/v1/cards/{cardId}/main") { request ->
            withUser(state, request) { userId ->
                val cards = state.cards.cardsOf(userId).filter { !it.deleted }
                cards.find { it.id == request.pathParams["cardId"] }
                    ?.let { card ->
                        cards.forEach { it.isMain = it === card }
                        StubResponse.ok { add("card", cardJson(card)) }
                    }
                    ?: StubResponse.error(404, "Card not found")
            }
        },
        Route("POST", "api/v1/cards/add") { request ->
            withUser(state, request) { userId ->
                val orderId = state.cards.nextId()
                state.cards.orders[orderId] = CardsStubState.Order(userId)
                val base = "http://" + (request.header("Host") ?: "localhost")
                StubResponse.ok {
                    addProperty("startUrl", "$base/acquirer/pay?orderId=$orderId")
                    addProperty("stopUrl", "$base/acquirer/finish")
                }
            }
        },
        Route("DELETE", "api/v1/cards/{cardId}") { request ->
            withUser(state, request) { userId ->
                if (deleteCard(state, userId, request.pathParams["cardId"])) StubResponse.ok()
                else StubResponse.error(404, "Card not found")
            }
        },
    )

    internal fun withUser(state: StubState, request: StubRequest, block: (String) -> StubResponse): StubResponse =
        state.userId(request)?.let(block) ?: StubResponse.error(401, "Unauthorized")

    /** Marks the card deleted; the first remaining card becomes the main one if it was. */
    internal fun deleteCard(state: StubState, userId: String, cardId: String?): Boolean {
        val cards = state.cards.cardsOf(userId)
        val card = cards.find { it.id == cardId && !it.deleted } ?: return false
        card.deleted = true
        if (card.isMain) {
            card.isMain = false
            cards.firstOrNull { !it.deleted }?.isMain = true
        }
        return true
    }

    internal fun cardTitle(card: CardsStubState.Card) = "•• ${card.lastDigits}"

    private fun cardJson(card: CardsStubState.Card) = JsonObject().apply {
        addProperty("cardId", card.id)
        addProperty("type", "card")
        addProperty("title", cardTitle(card))
        addProperty("subtitle", card.paymentSystem)
        addProperty("isMain", if (card.isMain) 1 else 0)
    }

    private fun JsonObject.cardsBody(state: StubState, userId: String) {
        add("cards", JsonArray().apply {
            state.cards.cardsOf(userId).filter { !it.deleted }.forEach { add(cardJson(it)) }
        })
        if (userId in state.cards.sberPayLinked) {
            add("sberPayInfo", JsonObject().apply {
                addProperty("title", "SberPay")
                addProperty("subtitle", "")
            })
        }
    }
}
