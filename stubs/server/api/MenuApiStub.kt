package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState
import stub.server.localized

/**
 * menu MenuApi: the drawer items this user may see, titled in the request's language.
 */
object MenuApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/menu") { request ->
            val signedIn = state.userId(request) != null
            val items = JsonArray()
            state.menu
                .filter { !it.signedInOnly || signedIn }
                .filter { item -> item.toggle?.let { state.toggles[it] == true } ?: true }
                .forEach { item ->
                    items.add(JsonObject().apply {
                        addProperty("id", item.id)
                        addProperty("title", item.titles.localized(request))
                        item.action?.let { add("action", it) }
                    })
                }
            StubResponse.ok { add("items", items) }
        }
    )
}
