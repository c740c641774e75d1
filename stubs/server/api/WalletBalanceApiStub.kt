package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Locale
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * wallet WalletBalanceApi: the user's bonus and currency balances.
 */
object WalletBalanceApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/wallets/balance") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                StubResponse.ok {
                    add("wallets", JsonArray().apply {
                        add(wallet("bonus", profile.bonus.toDouble()))
                        add(wallet("currency", profile.currencyBalance))
                    })
                }
            }
        }
    )

    private fun wallet(type: String, amount: Double) = JsonObject().apply {
        addProperty("type", type)
        addProperty("amount", String.format(Locale.US, "%.2f", amount))
    }
}
