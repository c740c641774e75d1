// Stand-in for the backend's file host: the files at the links the server hands out, and the uploaded ones.
package stub.server.api

import java.net.URLConnection
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState

private val FILES = Collections.synchronizedMap(WeakHashMap<StubState, MutableMap<String, ByteArray>>())

/** Files section of the state: the bytes of each file by its name, put there by tests or uploads. */
val StubState.files: MutableMap<String, ByteArray>
    get() = FILES.getOrPut(this) { ConcurrentHashMap() }

/**
 * The files the server holds, at the links it hands out ("files/{name}": chat photos and files,
 * documents), and the keeping of the files a multipart form uploads.
 */
object FilesApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "files/{name}") { request ->
            val name = request.pathParams.getValue("name")
            val bytes = state.files[name] ?: return@Route StubResponse(404, StubResponse.error(404, "No such file").body)
            StubResponse.file(URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream", bytes)
        },
    )

    /** The link to the file [name] on the host the [request] came to. */
    fun link(request: StubRequest, name: String) = "http://${request.header("Host")}/files/$name"

    /** Keeps the file parts of the multipart [request] under their names; the names, in order. */
    fun upload(state: StubState, request: StubRequest): List<String> {
        val boundary = request.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
            ?.takeIf { it.isNotEmpty() } ?: return emptyList()
        // ISO-8859-1 maps each byte to one char, so the parts keep their bytes through the split.
        return String(request.bytes, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val (headers, content) = part.split("\r\n\r\n", limit = 2).takeIf { it.size == 2 } ?: return@mapNotNull null
            val name = Regex("filename=\"([^\"]+)\"").find(headers)?.groupValues?.get(1) ?: return@mapNotNull null
            state.files[name] = content.removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            name
        }
    }
}
