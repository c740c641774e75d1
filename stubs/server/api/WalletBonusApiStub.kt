package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * wallet WalletBonusApi: the bonus wallet screen (the user's promos and promo codes, and the
 * "pay with bonuses" switch as it was last set) and setting that switch.
 */
object WalletBonusApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/wallets/bonus") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val promos = state.wallet.promosOf(profile.userId)
                StubResponse.ok {
                    add("header", JsonObject().apply {
                        addProperty("title", "Бонусы")
                        addProperty("subtitle", "1 бонус = 1 ₽")
                    })
                    add("history", history())
                    if (promos.isNotEmpty()) add("promo", JsonObject().apply {
                        addProperty("title", "Промокоды и акции")
                        add("items", JsonArray().apply { promos.forEach { add(promo(it)) } })
                    })
                    add("settings", JsonObject().apply {
                        add("items", JsonArray().apply {
                            add(bonusSwitch(state.wallet.bonusUsage[profile.userId] ?: false))
                        })
                    })
                }
            }
        },
        Route("POST", "api/v1/wallets/bonus/using") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val enabled = request.body?.asJsonObject?.get("isBonusUsageEnabled")?.takeUnless { it.isJsonNull }?.asBoolean
                when (enabled) {
                    null -> StubResponse.error(400, "isBonusUsageEnabled is required")
                    else -> {
                        state.wallet.bonusUsage[profile.userId] = enabled
                        StubResponse.ok()
                    }
                }
            }
        },
    )

    fun history() = JsonObject().apply {
        addProperty("iconUrl", "icons/history.png")
        add("action", JsonObject().apply {
            addProperty("type", "ok")
            addProperty("actionId", "history")
        })
    }

    fun button(title: String, action: JsonObject) = JsonObject().apply {
        addProperty("title", title)
        add("action", action)
    }

    private fun promo(promo: WalletStubState.Promo) = JsonObject().apply {
        addProperty("type", if (promo.code != null) "promocode" else "default")
        addProperty("title", promo.title)
        addProperty("subtitle", promo.subtitle)
        promo.code?.let { addProperty("promocode", it) }
    }

    /** The settings row whose switch (actionId "bonuses") turns paying with bonuses on and off. */
    private fun bonusSwitch(isOn: Boolean) = JsonObject().apply {
        add("listItem", JsonObject().apply {
            add("left", JsonObject().apply { addProperty("title", "Оплачивать бонусами") })
            add("right", JsonObject().apply {
                addProperty("type", "switch")
                add("switch", JsonObject().apply { addProperty("isOn", isOn) })
            })
        })
        add("action", JsonObject().apply {
            addProperty("type", "switch")
            add("action", JsonObject().apply { addProperty("actionId", "bonuses") })
        })
    }
}
