package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState

/**
 * What the stand-in backend knows about user ratings. A user's rating is "pending" until
 * [ridesForRating] rides are done, then "active" with a value growing with the rides. Tests
 * change it directly.
 */
class RatingStubState {
    var ridesForRating = 3

    /** Finished rides by user id. */
    val rides = ConcurrentHashMap<String, Int>()

    /** Achievements by id; a user holds those whose [Achievement.rides] they reached. */
    val achievements = listOf(
        Achievement("first", "Первая поездка", "Совершите одну поездку", 1),
        Achievement("ten", "Десять поездок", "Совершите десять поездок", 10),
    )

    /** Achievement ids already reported to each user through the changes endpoint. */
    val shownAchievements = ConcurrentHashMap<String, MutableSet<String>>()

    data class Achievement(val id: String, val title: String, val subtitle: String, val rides: Int)
}

private val ratings: MutableMap<StubState, RatingStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.rating: RatingStubState
    get() = synchronized(ratings) { ratings.getOrPut(this) { RatingStubState() } }

/**
 * rating RatingApi: the rating overview, the ride-minute pricing it gives, and the achievements
 * received since the user last saw them.
 */
object RatingApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/profile/rating") { request ->
            withUser(state, request) { user ->
                val rides = state.rating.rides[user] ?: 0
                StubResponse.ok { add("overview", overview(state.rating, rides)) }
            }
        },
        Route("GET", "api/v1/profile/rating/coefficient-pricing") { request ->
            withUser(state, request) { user ->
                val discount = discountPercent(state.rating, state.rating.rides[user] ?: 0)
                StubResponse.ok {
                    addProperty("title", "Скидка на минуты $discount%")
                    addProperty("subtitle", "Растёт вместе с рейтингом")
                }
            }
        },
        Route("GET", "api/v1/profile/rating/changes") { request ->
            withUser(state, request) { user ->
                val new = received(state.rating, user)
                StubResponse.ok {
                    if (new.isNotEmpty()) add("changes", JsonObject().apply {
                        addProperty("title", "Рейтинг изменился")
                        addProperty("subtitle", "Новые достижения: ${new.size}")
                        add("receivedAchievements", JsonObject().apply {
                            addProperty("title", "Получены")
                            add("items", JsonArray().apply { new.forEach { add(achievement(it)) } })
                        })
                    })
                }
            }
        },
        Route("DELETE", "api/v1/profile/rating/changes") { request ->
            withUser(state, request) { user ->
                val new = received(state.rating, user)
                state.rating.shownAchievements.getOrPut(user) { ConcurrentHashMap.newKeySet() }.addAll(new.map { it.id })
                StubResponse.ok()
            }
        },
    )

    private fun withUser(state: StubState, request: StubRequest, answer: (String) -> StubResponse) =
        state.userId(request)?.let(answer) ?: StubResponse.error(401, "Not signed in")

    private fun held(rating: RatingStubState, rides: Int) = rating.achievements.filter { rides >= it.rides }

    private fun received(rating: RatingStubState, user: String): List<RatingStubState.Achievement> {
        val shown = rating.shownAchievements[user].orEmpty()
        return held(rating, rating.rides[user] ?: 0).filter { it.id !in shown }
    }

    /** The value is the share of the ride count towards 100 rides, the discount a tenth of it. */
    private fun value(rides: Int) = rides.coerceAtMost(100) / 100f

    private fun discountPercent(rating: RatingStubState, rides: Int) =
        if (rides < rating.ridesForRating) 0 else (value(rides) * 10).toInt()

    private fun achievement(it: RatingStubState.Achievement) = JsonObject().apply {
        addProperty("id", it.id)
        addProperty("title", it.title)
        addProperty("subtitle", it.subtitle)
    }

    private fun overview(rating: RatingStubState, rides: Int) = JsonObject().apply {
        if (rides < rating.ridesForRating) {
            addProperty("status", "pending")
            addProperty("title", "Рейтинг появится после ${rating.ridesForRating} поездок")
            add("progressItems", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("title", "Поездки")
                    addProperty("current", rides)
                    addProperty("maximum", rating.ridesForRating)
                })
            })
        } else {
            addProperty("status", "active")
            add("rating", JsonObject().apply {
                addProperty("position", rides)
                addProperty("value", value(rides))
                addProperty("text", "Скидка на минуты ${discountPercent(rating, rides)}%")
            })
            add("achievements", JsonObject().apply {
                add("items", JsonArray().apply { held(rating, rides).forEach { add(achievement(it)) } })
            })
        }
    }
}
