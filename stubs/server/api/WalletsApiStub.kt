// Stand-in for the backend's wallet history (wallet_history WalletsApi): each wallet's transactions.
package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/** Every change of a user's wallets, newest last: user id to its transactions. */
class WalletHistoryStubState {
    data class Transaction(val wallet: String, val date: Instant, val reason: String, val amount: Double)

    val transactions = ConcurrentHashMap<String, CopyOnWriteArrayList<Transaction>>()

    /** Records a change of [wallet] ("bonus" or "currency") by [amount]. */
    fun record(userId: String, wallet: String, reason: String, amount: Double) {
        transactions.getOrPut(userId) { CopyOnWriteArrayList() }.add(Transaction(wallet, Instant.now(), reason, amount))
    }
}

private val walletHistoryStates: MutableMap<StubState, WalletHistoryStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.walletHistory: WalletHistoryStubState
    get() = walletHistoryStates.getOrPut(this) { WalletHistoryStubState() }

/**
 * wallet_history WalletsApi: a wallet's transactions, newest first, paged by limit and offset.
 */
object WalletsApiStub : StubApi {

    override fun routes(state: StubState) = listOf("bonus", "currency").map { wallet ->
        Route("POST", "api/v1/wallets/$wallet/transactions") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val body = request.body?.asJsonObject
                val limit = body?.get("limit")?.takeUnless { it.isJsonNull }?.asInt ?: Int.MAX_VALUE
                val offset = body?.get("offset")?.takeUnless { it.isJsonNull }?.asInt ?: 0
                val page = state.walletHistory.transactions[profile.userId].orEmpty()
                    .filter { it.wallet == wallet }
                    .reversed()
                    .drop(offset)
                    .take(limit)
                StubResponse.ok {
                    add("transactions", JsonArray().apply {
                        page.forEach { transaction ->
                            add(JsonObject().apply {
                                addProperty("date", transaction.date.toString())
                                addProperty("reason", transaction.reason)
                                addProperty("amount", String.format(Locale.US, "%+.2f", transaction.amount))
                            })
                        }
                    })
                }
            }
        }
    }
}
