package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * The users' unpaid debts (tests add them). A payment charges the main card, and the stand-in's
 * acquirer declines every charge unless a test lets that card pay with [chargeableCards].
 */
class DebtsStubState {
    /** A debt of [parts] > 1 may also be paid in that many equal parts, [paidParts] of them so far. */
    data class Debt(val id: String, val title: String, val amount: Double, var paid: Boolean = false, val parts: Int = 1, var paidParts: Int = 0) {
        val part get() = amount / parts
    }

    val debts = ConcurrentHashMap<String, CopyOnWriteArrayList<Debt>>()

    /** Card ids whose charges the acquirer accepts; empty unless a test adds one. */
    val chargeableCards: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun unpaidOf(userId: String): List<Debt> = debts[userId].orEmpty().filter { !it.paid }
}

private val debtStates: MutableMap<StubState, DebtsStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.debts: DebtsStubState
    get() = debtStates.getOrPut(this) { DebtsStubState() }

/**
 * debt DebtApi: the unpaid-debts sheet, and paying the debts its pay button names.
 */
object DebtsApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/debts") { request ->
            BankCardsApiStub.withUser(state, request) { userId ->
                val unpaid = state.debts.unpaidOf(userId)
                StubResponse.ok {
                    if (unpaid.isNotEmpty()) add("ui", ui(unpaid))
                    add("data", JsonObject().apply { addProperty("hasUnpaid", unpaid.isNotEmpty()) })
                }
            }
        },
        Route("POST", "api/v1/debts/pay") { request ->
            BankCardsApiStub.withUser(state, request) { userId ->
                val ids = request.body?.asJsonObject?.getAsJsonArray("debtIds")?.map { it.asString }.orEmpty()
                // "part" names the next part of a single debt paid in parts.
                val part = request.body?.asJsonObject?.get("part")?.asInt
                val toPay = state.debts.unpaidOf(userId).filter { it.id in ids }
                val card = state.cards.cardsOf(userId).find { it.isMain && !it.deleted }
                when {
                    toPay.isEmpty() -> StubResponse.error(404, "Nothing to pay")
                    card == null -> StubResponse.error(402, "No card to charge")
                    card.id !in state.debts.chargeableCards -> StubResponse.error(402, "Payment declined")
                    part != null && (toPay.size != 1 || part != toPay[0].paidParts + 1 || part > toPay[0].parts) ->
                        StubResponse.error(409, "Part $part can't be paid now")
                    else -> {
                        if (part != null) toPay[0].apply {
                            paidParts = part
                            paid = part == parts
                            state.walletHistory.record(userId, "currency", "$title ($part/$parts)", -this.part)
                        } else toPay.forEach { debt ->
                            debt.paid = true
                            state.walletHistory.record(userId, "currency", debt.title, -(debt.amount - debt.paidParts * debt.part))
                        }
                        StubResponse.ok {
                            add("data", JsonObject().apply {
                                addProperty("hasUnpaid", state.debts.unpaidOf(userId).isNotEmpty())
                            })
                        }
                    }
                }
            }
        },
    )

    private fun ui(unpaid: List<DebtsStubState.Debt>) = JsonObject().apply {
        addProperty("title", "Unpaid: " + amount(unpaid.sumOf { it.amount }))
        add("debts", JsonArray().apply {
            unpaid.forEach { debt ->
                add(JsonObject().apply {
                    addProperty("title", debt.title)
                    add("cost", JsonObject().apply {
                        addProperty("value", debt.amount)
                        addProperty("currency", "RUB")
                    })
                })
            }
        })
        add("buttons", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("title", "Pay " + amount(unpaid.sumOf { it.amount }))
                add("action", JsonObject().apply {
                    addProperty("type", "ok")
                    addProperty("actionId", "payDebts")
                    add("params", JsonObject().apply {
                        add("debtIds", JsonArray().apply { unpaid.forEach { add(it.id) } })
                    })
                })
            })
            // The card the debts are charged to is changed among the bank cards.
            add(JsonObject().apply {
                addProperty("title", "Change card")
                add("action", JsonObject().apply {
                    addProperty("type", "deepLink")
                    addProperty("deepLink", "belnolor://profile/bankcard?section=debts")
                })
            })
        })
    }

    private fun amount(value: Double) = String.format(Locale.US, "%.2f RUB", value)

    private fun payAction(debt: DebtsStubState.Debt, part: Int? = null) = JsonObject().apply {
        addProperty("type", "ok")
        addProperty("actionId", "payDebts")
        add("params", JsonObject().apply {
            add("debtIds", JsonArray().apply { add(debt.id) })
            part?.let { addProperty("part", it) }
        })
    }

    private fun pay(title: String, action: JsonObject) = JsonObject().apply {
        addProperty("title", title)
        add("action", action)
    }

    /** How an unpaid debt is paid from the payment history: whole, or part by part when it has parts. */
    fun payInfo(debt: DebtsStubState.Debt): JsonObject =
        if (debt.parts == 1) pay("Pay " + amount(debt.amount), payAction(debt))
        else pay("Pay in parts", payAction(debt)).apply {
            add("parts", JsonObject().apply {
                addProperty("title", "Pay in ${debt.parts} parts")
                addProperty("subtitle", debt.title)
                add("charges", JsonArray().apply {
                    (1..debt.parts).forEach { part ->
                        add(JsonObject().apply {
                            addProperty("id", "${debt.id}-$part")
                            add("cost", JsonObject().apply { addProperty("value", debt.part); addProperty("currency", "RUB") })
                            addProperty("status", if (part <= debt.paidParts) "Paid" else "Part $part")
                            if (part == debt.paidParts + 1) add("pay", pay("Pay part $part", payAction(debt, part)))
                        })
                    }
                })
                add("pay", pay("Pay the rest", payAction(debt)))
            })
        }
}
