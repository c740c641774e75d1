package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState

/**
 * challenge_shaker ChallengeShakerApi: one shaker challenge with a pool of prizes. A user who has
 * not drawn yet sees it "available"; the draw hands out the next prize of the pool and makes the
 * challenge "unavailable" for that user; the result, the prizes list and a prize's details show
 * what the user won. Without a challenge (no [Challenge.id]) the status is "disabled".
 */
object ChallengeShakerApiStub : StubApi {

    data class Prize(val type: String, val value: String, val title: String)

    data class Won(val id: String, val prize: Prize, val code: String, val wonAtSec: Long)

    class Challenge {
        var id: String? = null
        var tip: String = ""
        var iconUrl: String? = null
        /** The link the challenge's action opens (the widget's tap and the "lottery" link), if any. */
        var actionDeeplink: String? = null
        /** How long a won code stays valid, in seconds. */
        var validitySec: Long = 24 * 3600
        val pool = CopyOnWriteArrayList<Prize>()
        /** User id to the prizes won; a caller with no session draws none. */
        val won = ConcurrentHashMap<String, CopyOnWriteArrayList<Won>>()
        /** User id to whether the user asked for reminders. */
        val reminders = ConcurrentHashMap<String, Boolean>()
    }

    private val challenges = ConcurrentHashMap<StubState, Challenge>()

    fun challenge(state: StubState): Challenge = challenges.getOrPut(state) { Challenge() }

    private fun user(state: StubState, request: StubRequest) = state.userId(request).orEmpty()

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/challenges/shaker/status") { request ->
            val challenge = challenge(state)
            val id = challenge.id
            val won = challenge.won[user(state, request)].orEmpty()
            StubResponse.ok {
                addProperty("challengeId", id)
                addProperty("status", if (id == null || challenge.pool.isEmpty()) "disabled" else if (won.isEmpty()) "available" else "unavailable")
                addProperty("tip", challenge.tip)
                challenge.iconUrl?.let { url -> add("icon", JsonObject().apply { addProperty("type", "image"); addProperty("url", url) }) }
                challenge.actionDeeplink?.let { link -> add("action", JsonObject().apply { addProperty("type", "deepLink"); addProperty("deepLink", link) }) }
                won.lastOrNull()?.let { add("prize", prize(it.prize)) }
            }
        },
        Route("POST", "api/v1/challenges/shaker/draw") { request ->
            val challenge = challenge(state)
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val asked = request.body?.asJsonObject?.get("challengeId")?.asString
            val won = challenge.won.getOrPut(userId) { CopyOnWriteArrayList() }
            when {
                asked == null || asked != challenge.id || challenge.pool.isEmpty() -> StubResponse.error(404, "No such challenge")
                won.isNotEmpty() -> StubResponse.error(409, "Already drawn")
                else -> {
                    val number = challenge.won.values.sumOf { it.size }
                    val prize = challenge.pool[number % challenge.pool.size]
                    val entry = Won("${asked}-${number + 1}", prize, "SHAKE${number + 1}", System.currentTimeMillis() / 1000)
                    won += entry
                    StubResponse.ok {
                        addProperty("status", "won")
                        addProperty("shouldShowNearestCarOnExit", false)
                        add("header", header(prize.title))
                        add("modules", JsonArray().apply { add(promo(entry)) })
                        add("buttons", JsonArray())
                    }
                }
            }
        },
        Route("GET", "api/v1/challenges/shaker/result") { request ->
            val challenge = challenge(state)
            val last = challenge.won[user(state, request)]?.lastOrNull()
                ?: return@Route StubResponse.error(404, "Nothing drawn")
            StubResponse.ok {
                add("header", header(last.prize.title))
                add("modules", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("type", "timer")
                        addProperty("id", last.id)
                        addProperty("title", last.prize.value)
                        addProperty("subtitle", last.prize.title)
                        addProperty("endAt", last.wonAtSec + challenge.validitySec)
                        addProperty("code", last.code)
                    })
                })
                add("buttons", JsonArray())
            }
        },
        Route("GET", "api/v1/challenges/shaker/prizes") { request ->
            val challenge = challenge(state)
            val nowSec = System.currentTimeMillis() / 1000
            val items = JsonArray()
            challenge.won[user(state, request)].orEmpty().forEach { won ->
                items.add(JsonObject().apply {
                    addProperty("id", won.id)
                    addProperty("title", won.prize.title)
                    addProperty("subtitle", won.prize.value)
                    addProperty("description", won.code)
                    addProperty("status", if (nowSec < won.wonAtSec + challenge.validitySec) "active" else "expired")
                })
            }
            StubResponse.ok {
                add("header", JsonObject().apply { addProperty("title", "Призы"); addProperty("subtitle", "Выигрыши шейкера") })
                add("items", items)
                add("placeholder", JsonObject().apply { addProperty("description", "Пока призов нет") })
            }
        },
        Route("GET", "api/v1/challenges/shaker/prizes/{id}") { request ->
            val won = challenge(state).won[user(state, request)].orEmpty()
                .firstOrNull { it.id == request.pathParams["id"] }
                ?: return@Route StubResponse.error(404, "No such prize")
            StubResponse.ok {
                add("header", header(won.prize.title))
                add("modules", JsonArray().apply { add(promo(won)) })
                add("buttons", JsonArray())
            }
        },
        Route("POST", "api/v1/challenges/shaker/notification") { request ->
            val body = request.body?.asJsonObject
            if (body?.get("challengeId")?.asString != challenge(state).id) return@Route StubResponse.error(404, "No such challenge")
            challenge(state).reminders[user(state, request)] = body?.get("isSwitched")?.asBoolean == true
            StubResponse.ok()
        },
    )

    private fun header(title: String) = JsonObject().apply { addProperty("title", title) }

    private fun prize(prize: Prize) = JsonObject().apply {
        addProperty("type", prize.type)
        addProperty("value", prize.value)
    }

    private fun promo(won: Won) = JsonObject().apply {
        addProperty("type", "promo")
        addProperty("id", won.id)
        addProperty("text", won.prize.title)
        addProperty("code", won.code)
    }
}
