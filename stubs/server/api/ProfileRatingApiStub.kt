package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState

/**
 * profile_rating ProfileRatingApi: the driver rating in levels, from the rides of
 * [RatingStubState] ("pending" until [RatingStubState.ridesForRating] rides), its widgets and the
 * changes since the user last saw them.
 */
object ProfileRatingApiStub : StubApi {

    /** A level: the rides it starts at, its name and colour. */
    private data class Level(val id: String, val from: Int, val to: Int?, val title: String, val color: String)

    private val levels = listOf(
        Level("start", 0, 9, "Новичок", "#FF90A4AE"),
        Level("pro", 10, 49, "Опытный", "#FF42A5F5"),
        Level("top", 50, null, "Лучший", "#FFFFB300"),
    )

    /** Rides count each user had when he last saw the changes. */
    private val seenRides = ConcurrentHashMap<Pair<StubState, String>, Int>()

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v2/profile/rating") { request ->
            withUser(state, request) { user -> details(state.rating, state.rating.rides[user] ?: 0) }
        },
        Route("GET", "api/v2/profile/rating/widgets/{id}") { request ->
            withUser(state, request) { user ->
                val rides = state.rating.rides[user] ?: 0
                val id = request.pathParams.getValue("id")
                widgets(rides).firstOrNull { it.get("identifier").asString == id }?.let { widget ->
                    StubResponse.ok {
                        addProperty("title", widget.get("title").asString)
                        addProperty("description", widget.get("subtitle").asString)
                        addProperty("gradientColor", widget.get("backgroundColor").asString)
                        add("checklist", JsonArray().apply {
                            levels.forEach { level ->
                                add(JsonObject().apply {
                                    addProperty("title", "${level.title}: от ${level.from} поездок")
                                    addProperty("isChecked", rides >= level.from)
                                })
                            }
                        })
                    }
                } ?: StubResponse.error(404, "No widget $id")
            }
        },
        Route("GET", "api/v2/profile/rating/changes") { request ->
            withUser(state, request) { user ->
                val rides = state.rating.rides[user] ?: 0
                val seen = seenRides[state to user] ?: 0
                StubResponse.ok {
                    if (rides > seen && rides >= state.rating.ridesForRating) {
                        val level = levelOf(rides)
                        addProperty("title", "Рейтинг изменился")
                        addProperty("subtitle", "Поездок с прошлого раза: ${rides - seen}")
                        add("progress", JsonObject().apply {
                            addProperty("title", level.title)
                            addProperty("subtitle", "$rides поездок")
                            addProperty("backgroundColor", level.color)
                            addProperty("percent", percent(level, rides))
                            addProperty("animation", if (levelOf(seen) == level) "fromEnd" else "fromStart")
                        })
                    }
                }
            }
        },
        Route("POST", "api/v2/profile/rating/changes/seen") { request ->
            withUser(state, request) { user ->
                seenRides[state to user] = state.rating.rides[user] ?: 0
                StubResponse.ok()
            }
        },
    )

    private fun withUser(state: StubState, request: StubRequest, answer: (String) -> StubResponse) =
        state.userId(request)?.let(answer) ?: StubResponse.error(401, "Not signed in")

    private fun levelOf(rides: Int) = levels.last { rides >= it.from }

    /** How far into its level the rides are, 0..100; the last level is full. */
    private fun percent(level: Level, rides: Int) =
        level.to?.let { (rides - level.from) * 100 / (it + 1 - level.from) } ?: 100

    private fun widgets(rides: Int) = listOf(
        JsonObject().apply {
            addProperty("identifier", "rides")
            addProperty("title", "$rides")
            addProperty("subtitle", "Поездки")
            addProperty("backgroundColor", "#FFE3F2FD")
            addProperty("steps", "$rides")
        },
        JsonObject().apply {
            addProperty("identifier", "level")
            addProperty("title", levelOf(rides).title)
            addProperty("subtitle", "Уровень")
            addProperty("backgroundColor", levelOf(rides).color)
            addProperty("steps", "${levels.indexOf(levelOf(rides)) + 1}/${levels.size}")
        },
    )

    private fun details(rating: RatingStubState, rides: Int): StubResponse = StubResponse.ok {
        add("headers", JsonObject().apply {
            add("default", JsonObject().apply { addProperty("title", "Рейтинг водителя") })
            if (rides >= rating.ridesForRating) add("current", JsonObject().apply {
                addProperty("title", levelOf(rides).title)
                addProperty("subtitle", "$rides поездок")
            })
        })
        if (rides < rating.ridesForRating) {
            addProperty("status", "pending")
            add("pending", JsonObject().apply {
                addProperty("title", "Рейтинг появится после ${rating.ridesForRating} поездок")
                add("conditions", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("title", "Поездки")
                        addProperty("current", rides)
                        addProperty("max", rating.ridesForRating)
                        addProperty("color", "#FF2E7D32")
                    })
                })
            })
            return@ok
        }
        val current = levelOf(rides)
        addProperty("status", "calculated")
        addProperty("rating", rides)
        add("levels", JsonArray().apply {
            levels.forEach { level ->
                add(JsonObject().apply {
                    addProperty("id", level.id)
                    addProperty("status", if (level == current) "current" else "default")
                    add("range", JsonObject().apply {
                        addProperty("from", level.from)
                        level.to?.let { addProperty("to", it) }
                    })
                    addProperty("percent", if (level == current) percent(level, rides) else if (rides > level.from) 100 else 0)
                    addProperty("title", level.title)
                    addProperty("subtitle", "от ${level.from} поездок")
                    addProperty("backgroundColor", level.color)
                    add("widgets", JsonObject().apply {
                        addProperty("title", "Ваши показатели")
                        add("items", JsonArray().apply { add("rides"); add("level") })
                    })
                })
            }
        })
        add("widgets", JsonArray().apply { widgets(rides).forEach { add(it) } })
    }
}
