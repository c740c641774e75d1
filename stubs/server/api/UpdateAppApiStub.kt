package stub.server.api

import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * settings UpdateAppApi: compares the version the app sends in its "version" header with the
 * store's minimal and latest ones, part by part ("1.10" is newer than "1.9"). Without a known
 * store or version there is nothing to update. Each part is read up to its first non-digit ("1, build 86f" is 1).
 */
object UpdateAppApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/update-app") { request ->
            val store = request.query["store"].orEmpty()
            val version = request.header("version")?.let(::parts)
            val minimal = state.account.minimalVersion[store]
            val latest = state.account.latestVersion[store]
            val type = when {
                version == null -> null
                minimal != null && compare(version, parts(minimal)) < 0 -> "force_update"
                latest != null && compare(version, parts(latest)) < 0 -> "recommendation"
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

    private fun parts(version: String) = version.split('.', '-').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }

    private fun compare(a: List<Int>, b: List<Int>): Int {
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }
}
