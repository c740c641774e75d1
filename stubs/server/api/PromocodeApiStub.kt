// Stand-in for the backend's promo codes (promocode PromocodeApi): activating a code credits its bonus.
package stub.server.api

import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/** Promo codes the stand-in knows (tests add them): code to the bonus it gives, and who used which. */
class PromocodeStubState {
    val codes = ConcurrentHashMap<String, Int>()
    val usedBy = ConcurrentHashMap<String, MutableSet<String>>()
}

private val promocodeStates: MutableMap<StubState, PromocodeStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.promocodes: PromocodeStubState
    get() = promocodeStates.getOrPut(this) { PromocodeStubState() }

/**
 * promocode PromocodeApi: activating a promo code credits its bonus to the profile once per user.
 */
object PromocodeApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/promo-code/activate") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val code = request.body?.asJsonObject?.get("promoCode")?.asString?.trim().orEmpty()
                val bonus = state.promocodes.codes.entries.find { it.key.equals(code, ignoreCase = true) }?.value
                val used = state.promocodes.usedBy.getOrPut(profile.userId) { ConcurrentHashMap.newKeySet() }
                when {
                    bonus == null -> StubResponse.error(400, "Promo code $code not found")
                    !used.add(code.uppercase()) -> StubResponse.error(409, "Promo code $code is already activated")
                    else -> {
                        profile.bonus += bonus
                        state.walletHistory.record(profile.userId, "bonus", "Promo code ${code.uppercase()}", bonus.toDouble())
                        StubResponse.ok {
                            add("notification", JsonObject().apply {
                                addProperty("type", "information")
                                addProperty("title", "Promo code $code activated")
                                addProperty("subtitle", "+$bonus bonuses")
                            })
                        }
                    }
                }
            }
        }
    )
}
