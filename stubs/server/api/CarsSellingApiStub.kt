package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * cars_selling CarsSellingApi: the sale offer of a fleet car and the call-back request for it; once
 * a user asked for a call about a car, its offer says so and has no call button any more.
 */
object CarsSellingApiStub : StubApi {

    /** User id to the ids of the cars they asked a call-back for. */
    private val calls = Collections.synchronizedMap(WeakHashMap<StubState, ConcurrentHashMap<String, MutableSet<String>>>())

    private fun callsOf(state: StubState, userId: String): MutableSet<String> =
        calls.getOrPut(state) { ConcurrentHashMap() }.getOrPut(userId) { ConcurrentHashMap.newKeySet() }

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/cars-selling/info") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val carId = request.query["carId"].orEmpty()
                val car = CarsApiStub.fleet(state).cars.firstOrNull { it.id == carId }
                    ?: return@withProfile StubResponse.error(404, "Нет машины $carId")
                val asked = carId in callsOf(state, profile.userId)
                StubResponse.ok {
                    addProperty("title", "Купить ${car.number}")
                    addProperty("subtitle", "Машина из нашего парка")
                    addProperty("additionalSubtitle", if (asked) "Мы перезвоним вам" else "Оставьте заявку, и мы перезвоним")
                    add("buttons", JsonArray().apply {
                        if (!asked) add(JsonObject().apply {
                            addProperty("type", "button")
                            addProperty("title", "Перезвоните мне")
                            add("action", JsonObject().apply {
                                addProperty("type", "ok")
                                addProperty("actionId", "kupimobilCallBack")
                            })
                        })
                    })
                }
            }
        },
        Route("POST", "api/v1/cars-selling/call") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val carId = request.body?.takeIf { it.isJsonObject }?.asJsonObject?.get("carId")?.asString
                when {
                    CarsApiStub.fleet(state).cars.none { it.id == carId } -> StubResponse.error(404, "Нет машины $carId")
                    else -> {
                        callsOf(state, profile.userId).add(carId!!)
                        StubResponse.ok()
                    }
                }
            }
        },
    )
}
