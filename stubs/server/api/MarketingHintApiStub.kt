// Stand-in for the backend's marketing hints (marketing_hint MarketingHintApi): the next hint and viewed marks.
package stub.server.api

import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/** Marketing hints in the order they are shown (tests add them), and which user has viewed which. */
class MarketingHintStubState {
    data class Hint(val id: String, val title: String, val subtitle: String, val deeplink: String)

    val hints = CopyOnWriteArrayList<Hint>()
    val viewedBy = ConcurrentHashMap<String, MutableSet<String>>()

    fun viewed(userId: String): MutableSet<String> = viewedBy.getOrPut(userId) { ConcurrentHashMap.newKeySet() }
}

private val marketingHintStates: MutableMap<StubState, MarketingHintStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.marketingHints: MarketingHintStubState
    get() = marketingHintStates.getOrPut(this) { MarketingHintStubState() }

/**
 * marketing_hint MarketingHintApi: the first hint the user has not viewed yet, and marking one viewed.
 */
object MarketingHintApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/marketing-hints/active") { request ->
            BankCardsApiStub.withUser(state, request) { userId ->
                val hint = state.marketingHints.hints.firstOrNull { it.id !in state.marketingHints.viewed(userId) }
                StubResponse.ok {
                    if (hint != null) add("data", JsonObject().apply {
                        addProperty("id", hint.id)
                        addProperty("title", hint.title)
                        addProperty("subtitle", hint.subtitle)
                        add("action", JsonObject().apply {
                            addProperty("type", "deepLink")
                            addProperty("deepLink", hint.deeplink)
                        })
                    })
                }
            }
        },
        Route("POST", "api/v2/marketing-hints/{id}/view") { request ->
            BankCardsApiStub.withUser(state, request) { userId ->
                val id = request.pathParams["id"].orEmpty()
                when (state.marketingHints.hints.any { it.id == id }) {
                    false -> StubResponse.error(404, "Hint $id not found")
                    true -> {
                        state.marketingHints.viewed(userId).add(id)
                        StubResponse.ok()
                    }
                }
            }
        },
    )
}
