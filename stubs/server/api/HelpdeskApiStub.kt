package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState

/**
 * What the stand-in helpdesk knows: the categories a ticket can be about (each with its themes)
 * and the tickets sent, in order. Tests read and change it directly.
 */
class HelpdeskStubState {
    data class Theme(val id: String, val name: String)
    data class Group(val id: String, val name: String, val themes: List<Theme>)
    data class Ticket(val user: String, val themeId: String, val subthemeId: String, val message: String, val photos: Int)

    val groups = listOf(
        Group("rent", "Аренда", listOf(Theme("cant_open", "Не открывается машина"), Theme("damage", "Повреждения"))),
        Group("payment", "Оплата", listOf(Theme("double_charge", "Двойное списание"), Theme("fine", "Штраф"))),
    )

    val tickets = CopyOnWriteArrayList<Ticket>()
}

private val helpdesks: MutableMap<StubState, HelpdeskStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.helpdesk: HelpdeskStubState
    get() = synchronized(helpdesks) { helpdesks.getOrPut(this) { HelpdeskStubState() } }

/**
 * helpdesk HelpdeskApi: the categories, and a ticket sent as a multipart form (text fields and
 * "files[i]" photos); the answer names the ticket's number.
 */
object HelpdeskApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/helpdesk/groups") { request ->
            withUser(state, request) {
                StubResponse.ok {
                    add("groups", JsonArray().apply {
                        state.helpdesk.groups.forEach { group ->
                            add(JsonObject().apply {
                                addProperty("id", group.id)
                                addProperty("name", group.name)
                                add("themes", JsonArray().apply {
                                    group.themes.forEach { theme ->
                                        add(JsonObject().apply { addProperty("id", theme.id); addProperty("name", theme.name) })
                                    }
                                })
                            })
                        }
                    })
                }
            }
        },
        Route("POST", "api/v1/helpdesk/tickets") { request ->
            withUser(state, request) { user ->
                val fields = RentFeedbackApiStub.formFields(request)
                val message = fields["message"].orEmpty()
                if (message.isBlank()) return@withUser StubResponse.error(400, "Empty message")
                val ticket = HelpdeskStubState.Ticket(
                    user = user,
                    themeId = fields["themeId"].orEmpty(),
                    subthemeId = fields["subthemeId"].orEmpty(),
                    message = message,
                    photos = Regex("name=\"files\\[\\d+]\"").findAll(request.text).count(),
                )
                state.helpdesk.tickets.add(ticket)
                StubResponse.ok { addProperty("message", "Обращение №${state.helpdesk.tickets.size} принято") }
            }
        },
    )

    private fun withUser(state: StubState, request: StubRequest, answer: (String) -> StubResponse) =
        state.userId(request)?.let(answer) ?: StubResponse.error(401, "Not signed in")
}
