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
 * The wallets' state per user: the "pay with bonuses" flag, the promos shown in the bonus wallet
 * (tests add them; a promo with a code is shown as a promo code to copy) and the promised payment
 * taken (one at a time, of [promisedPaymentAmount]).
 */
class WalletStubState {
    data class Promo(val title: String, val subtitle: String, val code: String? = null)

    val bonusUsage = ConcurrentHashMap<String, Boolean>()
    val promos = ConcurrentHashMap<String, CopyOnWriteArrayList<Promo>>()
    val promisedPaymentTaken: MutableSet<String> = ConcurrentHashMap.newKeySet()
    var promisedPaymentAmount = 300.0

    fun promosOf(userId: String): MutableList<Promo> = promos.getOrPut(userId) { CopyOnWriteArrayList() }
}

private val walletStates: MutableMap<StubState, WalletStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.wallet: WalletStubState
    get() = walletStates.getOrPut(this) { WalletStubState() }

/**
 * wallet WalletBalanceApi: the user's bonus and currency balances, the currency wallet screen and
 * the promised payment (taking it credits the currency wallet, once per user).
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
        },
        Route("GET", "api/v1/wallets/currency") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val taken = profile.userId in state.wallet.promisedPaymentTaken
                StubResponse.ok {
                    add("header", JsonObject().apply {
                        addProperty("title", "Кошелёк")
                        addProperty("subtitle", if (taken) "Обещанный платёж взят" else "Платите за поездки с баланса")
                        if (!taken) add("button", WalletBonusApiStub.button("Обещанный платёж", deeplink("belnolor://promised_payment")))
                    })
                    add("history", WalletBonusApiStub.history())
                }
            }
        },
        Route("GET", "api/v1/wallets/promised-payment") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val amount = money(state.wallet.promisedPaymentAmount)
                when (profile.userId in state.wallet.promisedPaymentTaken) {
                    true -> StubResponse.error(409, "Promised payment is already taken")
                    false -> StubResponse.ok {
                        addProperty("title", "Обещанный платёж $amount ₽")
                        addProperty("subtitle", "Баланс кошелька пополнится на $amount ₽, долг спишется с карты позже")
                        add("modules", JsonArray())
                        add("button", WalletBonusApiStub.button("Взять $amount ₽", JsonObject().apply {
                            addProperty("type", "ok")
                            addProperty("actionId", "activatePromisedPayment")
                        }))
                    }
                }
            }
        },
        Route("POST", "api/v1/wallets/promised-payment/activate") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val amount = state.wallet.promisedPaymentAmount
                when (state.wallet.promisedPaymentTaken.add(profile.userId)) {
                    false -> StubResponse.error(409, "Promised payment is already taken")
                    true -> {
                        profile.currencyBalance += amount
                        state.walletHistory.record(profile.userId, "currency", "Обещанный платёж", amount)
                        StubResponse.ok {
                            add("notification", JsonObject().apply {
                                addProperty("type", "information")
                                addProperty("title", "Кошелёк пополнен на ${money(amount)} ₽")
                            })
                        }
                    }
                }
            }
        },
    )

    private fun money(amount: Double) = String.format(Locale.US, "%.2f", amount)

    private fun deeplink(link: String) = JsonObject().apply {
        addProperty("type", "deepLink")
        addProperty("deepLink", link)
    }

    private fun wallet(type: String, amount: Double) = JsonObject().apply {
        addProperty("type", type)
        addProperty("amount", money(amount))
    }
}
