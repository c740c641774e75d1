package stub.server.api

import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * settings UpdateAppApi: compares the version code the app sends in its "version" header with the
 * store's minimal and latest ones. Without a known store or version there is nothing to update.
 */
object UpdateAppApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/update-app") { request ->
            val store = request.query["store"].orEmpty()
            val version = request.header("version")?.toIntOrNull()
            val minimal = state.account.minimalVersion[store]
            val latest = state.account.latestVersion[store]
            val type = when {
                version == null -> null
                minimal != null && version < minimal -> "force_update"
                latest != null && version < latest -> "recommendation"
                else -> null
            }
            StubResponse.ok {
                if (type != null) add("dialog", JsonObject().apply {
                    addProperty("type", type)
                    addProperty("text", "Доступна новая версия приложения")
                    addProperty("okButtonText", "Обновить")
                    if (type == "recommendation") addProperty("skipButtonText", "Позже")
                    add("appDownloadInfo", JsonObject().apply {
                        addProperty("url", "https://store.example/$store")
                        addProperty("type", "url")
                    })
                })
            }
        }
    )
}
