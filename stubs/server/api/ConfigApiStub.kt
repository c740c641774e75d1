package stub.server.api

import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState
import stub.server.localized

/**
 * app_config ConfigApi: the remote config, with the toggles and the drawer items they enable.
 */
object ConfigApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/config") { request ->
            val features = JsonObject()
            state.toggles.forEach { (key, enabled) -> features.addProperty(key, enabled) }
            state.drawerItems
                .filterValues { state.toggles[it.toggle] == true }
                .forEach { (name, item) ->
                    features.add(name, JsonObject().apply {
                        addProperty("title", item.titles.localized(request))
                        item.action?.let { add("action", it) }
                    })
                }
            val config = JsonObject().apply {
                add("faqArticleIds", JsonObject().apply { state.faqArticleIds.forEach { (k, v) -> addProperty(k, v) } })
                add("support", JsonObject().apply {
                    add("deleteAccount", JsonObject().apply {
                        addProperty("categoryId", state.deleteAccount.categoryId)
                        addProperty("subCategoryId", state.deleteAccount.subCategoryId)
                        addProperty("title", state.deleteAccount.titles.localized(request))
                    })
                })
                add("features", features)
                state.maxMapOptionIcons?.let { max -> add("map", JsonObject().apply { addProperty("maxOptionIcons", max) }) }
            }
            StubResponse.ok { add("config", config) }
        }
    )
}
