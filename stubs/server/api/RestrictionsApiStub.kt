// Stand-in for the backend's restriction checks (restrictions RestrictionsApi): which checks fail and why.
package stub.server.api

import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

private val RESTRICTIONS = Collections.synchronizedMap(WeakHashMap<StubState, ConcurrentHashMap<String, List<JsonObject>>>())

/**
 * Restrictions section of the state: by check type ("reserve", "rent", "park", "rentStop", …) the
 * modular errors (id, title, modules, buttons) that the check does not pass.
 */
val StubState.restrictions: ConcurrentHashMap<String, List<JsonObject>>
    get() = RESTRICTIONS.getOrPut(this) { ConcurrentHashMap() }

/**
 * restrictions RestrictionsApi: a check passes with success, or fails with the restrictions payload.
 */
object RestrictionsApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v3/restrictions") { request ->
            state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val type = request.body?.takeIf { it.isJsonObject }?.asJsonObject?.get("type")?.asString.orEmpty()
            val items = state.restrictions[type].orEmpty()
            if (items.isEmpty()) {
                StubResponse.ok()
            } else {
                StubResponse(200, JsonObject().apply {
                    addProperty("success", false)
                    add("payload", JsonObject().apply {
                        addProperty("type", "restrictions")
                        add("restrictions", JsonObject().apply {
                            add("items", com.google.gson.JsonArray().apply { items.forEach(::add) })
                        })
                    })
                })
            }
        },
    )
}
