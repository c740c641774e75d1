// Stand-in for the backend's chat stats (fos ChatStatsApi): the chat timings and unread agent messages.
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

/** A message of a support chat; [fromUser] marks the user's own ones, [read] the read agent ones. */
data class FosMessage(val chatId: String, val messageId: String, val fromUser: Boolean, var read: Boolean = false)

/** Chat timings the server hands out, in milliseconds. */
data class FosSettings(
    var statsIntervalMillis: Long = 60_000L,
    var messagesMaxErrors: Int = 3,
    var messagesRetryDelayMillis: Long = 3_000L,
    var longpollDelayMillis: Long = 3_000L,
    var lastReadTimeoutMillis: Long = 10_000L,
)

/** Chats section of the state: messages by user id, and the chat timings. */
class FosStubState {
    val messages = ConcurrentHashMap<String, CopyOnWriteArrayList<FosMessage>>()
    val settings = FosSettings()

    fun messages(userId: String): MutableList<FosMessage> = messages.getOrPut(userId) { CopyOnWriteArrayList() }
}

private val FOS = Collections.synchronizedMap(WeakHashMap<StubState, FosStubState>())

val StubState.fos: FosStubState
    get() = FOS.getOrPut(this) { FosStubState() }

/**
 * fos ChatStatsApi: the chat timings and the user's unread agent messages.
 */
object FosApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "v1/settings") { _ ->
            val settings = state.fos.settings
            StubResponse.ok {
                add("settings", JsonObject().apply {
                    add("value", JsonObject().apply {
                        add("stats", JsonObject().apply { addProperty("intervalMillis", settings.statsIntervalMillis) })
                        add("loop", JsonObject().apply {
                            add("messages", JsonObject().apply {
                                addProperty("maxErrors", settings.messagesMaxErrors)
                                addProperty("retryDelayMillis", settings.messagesRetryDelayMillis)
                            })
                            add("longpoll", JsonObject().apply { addProperty("delayMillis", settings.longpollDelayMillis) })
                        })
                        add("lastReadTime", JsonObject().apply { addProperty("timeoutMillis", settings.lastReadTimeoutMillis) })
                    })
                })
            }
        },
        Route("GET", "v1/stats") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val unread = state.fos.messages(userId).count { !it.fromUser && !it.read }
            StubResponse.ok {
                add("stats", JsonObject().apply {
                    add("messages", JsonObject().apply { addProperty("count", unread) })
                })
            }
        },
    )
}
