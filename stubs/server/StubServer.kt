package stub.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Local stand-in for the app's backend: serves the endpoints of [StubApis] on 127.0.0.1 with an
 * ephemeral port, answering from [state]. Point the app at [url] through its API-URL setting.
 */
class StubServer(val state: StubState = StubState()) : AutoCloseable {

    private val routes = StubApis.all.flatMap { it.routes(state) }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    fun start(): StubServer = apply {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val request = StubRequest.from(exchange)
        state.requests += "${request.method} ${request.path}"
        val match = routes.firstNotNullOfOrNull { route -> route.match(request)?.let { route to it } }
        val response = if (match == null) {
            StubResponse.error(404, "No stub route for ${request.method} ${request.path}").let { StubResponse(404, it.body) }
        } else {
            val (route, pathParams) = match
            runCatching { route.handler(request.copy(pathParams = pathParams)) }
                .getOrElse { StubResponse(500, StubResponse.error(500, it.toString()).body) }
        }
        val bytes = response.bytes ?: GSON.toJson(response.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        val GSON = Gson()
    }
}

/**
 * The endpoints of one Retrofit API; each API has its own file under api/ and an entry in [StubApis].
 */
interface StubApi {
    fun routes(state: StubState): List<Route>
}

/**
 * [pattern] is the Retrofit path ("api/v1/screens/{name}/action"); {x} segments become path params.
 */
class Route(val method: String, pattern: String, val handler: (StubRequest) -> StubResponse) {
    private val segments = pattern.trim('/').split('/')

    fun match(request: StubRequest): Map<String, String>? {
        if (request.method != method) return null
        val parts = request.path.trim('/').split('/')
        if (parts.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        segments.zip(parts).forEach { (segment, part) ->
            when {
                segment.startsWith("{") && segment.endsWith("}") -> params[segment.trim('{', '}')] = part
                segment != part -> return null
            }
        }
        return params
    }
}

data class StubRequest(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: JsonElement?,
    val pathParams: Map<String, String> = emptyMap(),
    /** The body as sent, for forms that are not JSON (multipart). */
    val text: String = "",
    /** The body's bytes as sent, for the files of a multipart form. */
    val bytes: ByteArray = ByteArray(0)
) {
    fun header(name: String): String? = headers[name.lowercase()]

    /**
     * The bearer token of the signed-in user, null for anonymous requests.
     */
    val token: String?
        get() = header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() }

    /**
     * The first language of Accept-Language, "ru" when absent.
     */
    val language: String
        get() = header("Accept-Language")?.substringBefore(',')?.substringBefore('-')?.trim()?.ifBlank { null } ?: "ru"

    companion object {
        fun from(exchange: HttpExchange): StubRequest {
            val uri = exchange.requestURI
            val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            val bytes = exchange.requestBody.readBytes()
            val text = bytes.toString(Charsets.UTF_8)
            return StubRequest(
                method = exchange.requestMethod,
                path = uri.path,
                query = query,
                headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.first() },
                body = if (exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")) {
                    formBody(text)
                } else {
                    text.takeIf { it.isNotBlank() }?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }
                },
                text = text,
                bytes = bytes
            )
        }

        /** A form-encoded body (Retrofit's @Field) as a JSON object of its fields. */
        private fun formBody(text: String) = JsonObject().apply {
            text.split('&').filter { it.isNotEmpty() }.forEach {
                addProperty(URLDecoder.decode(it.substringBefore('='), "UTF-8"), URLDecoder.decode(it.substringAfter('=', ""), "UTF-8"))
            }
        }
    }
}

/** [bytes], when set, are sent instead of [body] (a file), as [contentType]. */
class StubResponse(
    val status: Int,
    val body: JsonElement,
    val bytes: ByteArray? = null,
    val contentType: String = "application/json; charset=utf-8"
) {
    companion object {
        /** A downloaded file: its bytes as they are, of [contentType]. */
        fun file(contentType: String, bytes: ByteArray) = StubResponse(200, JsonObject(), bytes, contentType)

        /**
         * A successful BaseResponse: "success": true plus the given fields.
         */
        fun ok(fill: JsonObject.() -> Unit = {}) =
            StubResponse(200, JsonObject().apply { addProperty("success", true); fill() })

        /**
         * A refused request as the backend answers it: HTTP 200 (the app's response validator and
         * error converters read only bodies that arrive) with "success": false, the code and the
         * message, and the modular error payload whose header (dialogs) and notification (toasts)
         * carry the message.
         */
        fun error(status: Int, message: String) = StubResponse(200, JsonObject().apply {
            addProperty("success", false)
            add("errorCodes", GSON_TREE.toJsonTree(listOf(status)))
            add("errorMessages", GSON_TREE.toJsonTree(listOf(message)))
            add("payload", JsonObject().apply {
                addProperty("type", "modularError")
                add("header", JsonObject().apply { addProperty("title", message) })
                add("notification", JsonObject().apply {
                    addProperty("type", "information")
                    addProperty("title", message)
                })
            })
        })

        private val GSON_TREE = Gson()
    }
}
