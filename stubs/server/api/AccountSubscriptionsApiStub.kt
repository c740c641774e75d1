package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState

/**
 * account_subscriptions AccountSubscriptionsApi: one page per plan, the user's active plan
 * selected, with a button that activates or cancels it; the button's params come back as the body.
 */
object AccountSubscriptionsApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/subscriptions") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val active = state.auth.activePlans[userId]
            val items = JsonArray()
            state.auth.plans.forEach { plan ->
                val isActive = plan.id == active
                items.add(JsonObject().apply {
                    addProperty("title", plan.title)
                    addProperty("isSelected", isActive)
                    add("blocks", JsonArray())
                    add("buttons", JsonArray().apply {
                        add(button(if (isActive) "Отключить" else "Подключить", if (isActive) "cancelSubscription" else "activateSubscription", plan.id))
                    })
                })
            }
            StubResponse.ok { add("items", items) }
        },
        Route("POST", "api/v1/subscriptions/activate") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val plan = plan(state, request) ?: return@Route invalid(404, "Подписка не найдена")
            state.auth.activePlans[userId] = plan.id
            StubResponse.ok { add("notification", toast("Подписка «${plan.title}» подключена", plan.description)) }
        },
        Route("POST", "api/v1/subscriptions/cancel") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val plan = plan(state, request) ?: return@Route invalid(404, "Подписка не найдена")
            if (!state.auth.activePlans.remove(userId, plan.id)) {
                invalid(409, "Подписка «${plan.title}» не подключена")
            } else {
                StubResponse.ok { add("notification", toast("Подписка «${plan.title}» отключена", null)) }
            }
        },
    )

    private fun plan(state: StubState, request: StubRequest): AuthStubState.Plan? {
        val id = request.body?.takeIf { it.isJsonObject }?.asJsonObject?.get("id")?.asString
        return state.auth.plans.firstOrNull { it.id == id }
    }

    private fun button(title: String, actionId: String, planId: String) = JsonObject().apply {
        addProperty("title", title)
        add("action", JsonObject().apply {
            addProperty("type", "ok")
            addProperty("actionId", actionId)
            add("params", JsonObject().apply { addProperty("id", planId) })
        })
    }

    private fun toast(title: String, subtitle: String?) = JsonObject().apply {
        addProperty("type", "information")
        addProperty("title", title)
        subtitle?.let { addProperty("subtitle", it) }
    }
}
