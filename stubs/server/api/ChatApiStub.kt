// Stand-in for the backend's support chats (fos ChatApi and EventsApi): chats, messages and their events.
package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState
import stub.server.localized

/** A support chat of [userId]; "active" until closed. */
class FosChat(val chatId: String, val userId: String, val createdAt: Instant, var status: String = "active")

/** A chat message; [payload] is the message payload as the app reads it ("type" and its fields). */
class FosChatMessage(
    val messageId: String,
    val chatId: String,
    val authorId: String,
    val createdAt: Instant,
    var updatedAt: Instant,
    var payload: JsonObject,
)

/** Chats section of the state: the chats, their messages, and the chats with news for the events poll. */
class FosChatsState {
    val chats = CopyOnWriteArrayList<FosChat>()
    val messages = CopyOnWriteArrayList<FosChatMessage>()
    val changedChats: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
}

private val CHATS = Collections.synchronizedMap(WeakHashMap<StubState, FosChatsState>())

val StubState.fosChats: FosChatsState
    get() = CHATS.getOrPut(this) { FosChatsState() }

/**
 * fos ChatApi (chats, messages, sending) and EventsApi (events poll under "amplifier/", read mark).
 * A user's new appeal goes to their active chat, opened on first use.
 */
object ChatApiStub : StubApi {

    private const val AGENT_ID = "support-agent"

    override fun routes(state: StubState) = listOf(
        Route("GET", "v1/chats/initial") { request -> withUser(state, request) { chatInfo(initialChat(state, request, it)) } },
        Route("GET", "v1/chats/initial/messages") { request ->
            withUser(state, request) { userId -> messages(state.fosChats.messages.filter { it.chatId == initialChat(state, request, userId).chatId }) }
        },
        Route("GET", "v1/chats/{chatUuid}") { request ->
            withChat(state, request) { chatInfo(it) }
        },
        Route("GET", "v1/chats") { request ->
            withUser(state, request) { userId ->
                val limit = request.query["limit"]?.toIntOrNull() ?: 20
                val chats = state.fosChats.chats
                    .filter { it.userId == userId && (request.query["status"] == null || it.status == request.query["status"]) }
                    .sortedByDescending { chat -> lastActivity(state, chat) }
                    .take(limit)
                StubResponse.ok { add("chats", JsonArray().apply { chats.forEach { add(chatShort(state, userId, it)) } }) }
            }
        },
        Route("POST", "v1/chats/{chatUuid}/messages/diffs") { request ->
            withChat(state, request) { chat ->
                val body = request.body?.asJsonObject ?: JsonObject()
                val known = body.getAsJsonArray("ids")?.map { it.asString }.orEmpty().toSet()
                val createdAfter = body.get("createdAfter")?.asString?.let(Instant::parse) ?: Instant.EPOCH
                val updatedAfter = body.get("updatedAfter")?.asString?.let(Instant::parse) ?: Instant.EPOCH
                val chatMessages = state.fosChats.messages.filter { it.chatId == chat.chatId }
                val ids = chatMessages.map { it.messageId }.toSet()
                StubResponse.ok {
                    add("inserted", ids(chatMessages.filter { it.messageId !in known && it.createdAt > createdAfter }))
                    add("updated", ids(chatMessages.filter { it.messageId in known && it.updatedAt > updatedAfter }))
                    add("deleted", JsonArray().apply { known.filter { it !in ids }.forEach(::add) })
                }
            }
        },
        Route("POST", "v1/chats/{chatUuid}/messages") { request ->
            withChat(state, request) { chat ->
                val body = request.body?.asJsonObject ?: JsonObject()
                val limit = body.get("limit")?.asInt ?: 20
                val chatMessages = state.fosChats.messages.filter { it.chatId == chat.chatId }.sortedBy { it.createdAt }
                val ids = body.getAsJsonArray("ids")?.map { it.asString }
                val from = body.get("fromCreatedAt")?.asString?.let(Instant::parse)
                val selected = when {
                    ids != null -> chatMessages.filter { it.messageId in ids }
                    from != null && body.get("loadDirection")?.asString == "newer" -> chatMessages.filter { it.createdAt > from }.take(limit)
                    from != null -> chatMessages.filter { it.createdAt < from }.takeLast(limit)
                    else -> chatMessages.takeLast(limit)
                }
                messages(if (body.get("postOrder")?.asString == "desc") selected.reversed() else selected)
            }
        },
        Route("PUT", "v1/chats/{chatUuid}/messages/{messageUuid}") { request ->
            withChat(state, request) { chat ->
                if (chat.status != "active") return@withChat StubResponse.error(409, "The chat is closed")
                val fields = RentFeedbackApiStub.formFields(request)
                val payload = payload(request, fields, FilesApiStub.upload(state, request)) ?: return@withChat StubResponse.error(400, "Unknown message type")
                val messageId = request.pathParams.getValue("messageUuid")
                if (fields["type"] == "ActionSelectedOption") {
                    // The choice is kept on the options message it answers.
                    val question = state.fosChats.messages.firstOrNull { it.messageId == fields["replyMessageId"] && it.chatId == chat.chatId }
                        ?: return@withChat StubResponse.error(404, "No such message")
                    question.payload.addProperty("selectedOptionId", fields["optionId"])
                    question.updatedAt = Instant.now()
                } else if (state.fosChats.messages.none { it.messageId == messageId }) {
                    val now = Instant.now()
                    state.fosChats.messages += FosChatMessage(messageId, chat.chatId, chat.userId, now, now, payload)
                    state.fos.messages(chat.userId) += FosMessage(chat.chatId, messageId, fromUser = true)
                }
                state.fosChats.changedChats += chat.chatId
                StubResponse.ok()
            }
        },
        Route("GET", "amplifier/v1/chats/{chatUuid}/events") { request ->
            withChat(state, request) { chat ->
                if (state.fosChats.changedChats.remove(chat.chatId)) {
                    StubResponse.ok { addProperty("eventType", "MESSAGES") }
                } else {
                    StubResponse(204, JsonObject())
                }
            }
        },
        Route("POST", "amplifier/v1/chats/{chatUuid}/lastReadTime") { request ->
            withChat(state, request) { chat ->
                val readUntil = request.body?.asJsonObject?.get("lastReadTime")?.asString?.let(Instant::parse)
                    ?: return@withChat StubResponse.error(400, "lastReadTime is required")
                val read = state.fosChats.messages.filter { it.chatId == chat.chatId && it.createdAt <= readUntil }.map { it.messageId }.toSet()
                state.fos.messages(chat.userId).filter { it.messageId in read }.forEach { it.read = true }
                StubResponse.ok()
            }
        },
    )

    private fun withUser(state: StubState, request: StubRequest, block: (String) -> StubResponse): StubResponse {
        val userId = state.userId(request) ?: return StubResponse.error(401, "Unauthorized")
        return block(userId)
    }

    private fun withChat(state: StubState, request: StubRequest, block: (FosChat) -> StubResponse) = withUser(state, request) { userId ->
        val chat = state.fosChats.chats.firstOrNull { it.chatId == request.pathParams["chatUuid"] && it.userId == userId }
            ?: return@withUser StubResponse.error(404, "No such chat")
        block(chat)
    }

    /** The user's active chat; a new one opens with support's greeting, in the request's language. */
    private fun initialChat(state: StubState, request: StubRequest, userId: String): FosChat = synchronized(state.fosChats) {
        state.fosChats.chats.firstOrNull { it.userId == userId && it.status == "active" }
            ?: FosChat(UUID.randomUUID().toString(), userId, Instant.now()).also { chat ->
                state.fosChats.chats += chat
                val greeting = JsonObject().apply { addProperty("type", "SimpleText"); addProperty("text", request.localized("Здравствуйте! Чем можем помочь?", "Hello! How can we help?")) }
                state.fosChats.messages += FosChatMessage(UUID.randomUUID().toString(), chat.chatId, AGENT_ID, chat.createdAt, chat.createdAt, greeting)
            }
    }

    private fun lastActivity(state: StubState, chat: FosChat): Instant =
        state.fosChats.messages.filter { it.chatId == chat.chatId }.maxOfOrNull { it.createdAt } ?: chat.createdAt

    /** The chat's number as the user sees it: its place among the user's chats. */
    private fun number(state: StubState, chat: FosChat) =
        "№ ${state.fosChats.chats.filter { it.userId == chat.userId }.indexOf(chat) + 1}"

    private fun chatInfo(chat: FosChat) = StubResponse.ok {
        addProperty("chatId", chat.chatId)
        addProperty("chatStatus", chat.status)
        addProperty("creationDateTime", chat.createdAt.toString())
        add("description", JsonObject().apply {
            addProperty("sourceDescription", "Support")
            addProperty("internalDescription", chat.createdAt.toString().substringBefore('T'))
        })
        add("members", JsonArray().apply {
            add(JsonObject().apply { addProperty("type", "Me"); addProperty("id", chat.userId) })
            add(JsonObject().apply { addProperty("type", "Agent"); addProperty("id", AGENT_ID); addProperty("displayName", "Support") })
        })
        addProperty("hasMoreUnreadMessages", false)
    }

    private fun chatShort(state: StubState, userId: String, chat: FosChat) = JsonObject().apply {
        val last = state.fosChats.messages.filter { it.chatId == chat.chatId }.maxByOrNull { it.createdAt }
        addProperty("chatId", chat.chatId)
        addProperty("chatStatus", chat.status)
        add("description", JsonObject().apply { addProperty("text", number(state, chat)) })
        addProperty("lastActivityDateTime", lastActivity(state, chat).toString())
        add("previewMessage", JsonObject().apply { addProperty("text", last?.payload?.get("text")?.asString.orEmpty()) })
        val unread = state.fos.messages(userId).count { it.chatId == chat.chatId && !it.fromUser && !it.read }
        add("stats", JsonObject().apply { addProperty("unreadCount", unread) })
    }

    private fun messages(list: List<FosChatMessage>) = StubResponse.ok {
        add("messages", JsonArray().apply {
            list.forEach { message ->
                add(JsonObject().apply {
                    addProperty("messageId", message.messageId)
                    addProperty("createdAt", message.createdAt.toString())
                    add("authoredBy", JsonObject().apply { addProperty("id", message.authorId) })
                    add("payload", message.payload)
                })
            }
        })
    }

    private fun ids(list: List<FosChatMessage>) = JsonArray().apply { list.forEach { add(it.messageId) } }

    /** The payload of a sent multipart message: its text, or the links to its uploaded [files]. */
    private fun payload(request: StubRequest, fields: Map<String, String>, files: List<String>): JsonObject? {
        return when (fields["type"]) {
            "SimpleText" -> JsonObject().apply { addProperty("type", "SimpleText"); addProperty("text", fields["text"].orEmpty()) }
            "Photos" -> JsonObject().apply {
                addProperty("type", "Photo")
                add("content", JsonArray().apply {
                    files.forEach { name -> add(JsonObject().apply { add("original", link(request, name)); add("thumbnail", link(request, name)) }) }
                })
            }
            "File" -> JsonObject().apply {
                addProperty("type", "File")
                add("content", JsonObject().apply {
                    addProperty("name", files.firstOrNull().orEmpty())
                    addProperty("type", files.firstOrNull().orEmpty().substringAfterLast('.', ""))
                    addProperty("url", FilesApiStub.link(request, files.firstOrNull().orEmpty()))
                })
            }
            "ActionSelectedOption" -> JsonObject()
            else -> null
        }
    }

    private fun link(request: StubRequest, name: String) = JsonObject().apply { addProperty("url", FilesApiStub.link(request, name)) }
}
