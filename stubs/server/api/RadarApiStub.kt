// Stand-in for the backend's radar (radar RadarApi): a user's search for a free car near a point.
package stub.server.api

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.TimeZone
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState

/**
 * A running radar search of one user: around [lat]/[lon] within [walkTime] (as the app scales it),
 * from [startMillis] for [waitingSeconds].
 */
data class RadarSearch(
    val lat: Double,
    val lon: Double,
    val walkTime: Int,
    val autoBook: Boolean,
    val startMillis: Long,
    val waitingSeconds: Long,
    val title: String = "",
    val subtitle: String = "",
    val messageBooking: String = "",
)

private val RADARS = Collections.synchronizedMap(WeakHashMap<StubState, ConcurrentHashMap<String, RadarSearch>>())

/** Radar section of the state: the running search by user id. */
val StubState.radars: ConcurrentHashMap<String, RadarSearch>
    get() = RADARS.getOrPut(this) { ConcurrentHashMap() }

/**
 * radar RadarApi: start a search (v3), read its status (v2), stop it (v1). A search ends by itself
 * once its waiting time has passed.
 */
object RadarApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v3/radar/start") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject
            val lat = body?.number("lat")
            val lon = body?.number("lon")
            val walkTime = body?.number("time")?.toInt() ?: 0
            val waiting = body?.number("timeWaiting")?.toLong() ?: 0L
            when {
                lat == null || lon == null -> StubResponse.error(400, "Choose the point to search around")
                walkTime <= 0 || waiting <= 0 -> StubResponse.error(400, "Choose the walking time and the search duration")
                else -> {
                    state.radars[userId] = RadarSearch(
                        lat = lat,
                        lon = lon,
                        walkTime = walkTime,
                        autoBook = body.get("autoBook")?.takeIf { !it.isJsonNull }?.asBoolean ?: false,
                        startMillis = body.get("timeStart")?.takeIf { it.isJsonObject }?.asJsonObject?.toUtcMillis()
                            ?: System.currentTimeMillis(),
                        waitingSeconds = waiting,
                    )
                    StubResponse.ok()
                }
            }
        },
        Route("GET", "api/v2/radar/status") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val search = state.radars[userId]?.takeIf { secondsLeft(it) > 0 }
            if (search == null) state.radars.remove(userId)
            StubResponse.ok { search?.let { add("radar", it.toJson()) } }
        },
        Route("POST", "api/v1/radar/stop") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            state.radars.remove(userId)
            StubResponse.ok()
        },
    )

    private fun JsonObject.number(name: String) = get(name)?.takeIf { it.isJsonPrimitive }?.asDouble

    /** Gson writes a Calendar as its fields; the app sends them in UTC. */
    private fun JsonObject.toUtcMillis(): Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        clear()
        set(
            get("year").asInt, get("month").asInt, get("dayOfMonth").asInt,
            get("hourOfDay").asInt, get("minute").asInt, get("second").asInt
        )
    }.timeInMillis

    private fun secondsLeft(search: RadarSearch): Long {
        val elapsed = ((System.currentTimeMillis() - search.startMillis) / 1000).coerceAtLeast(0)
        return search.waitingSeconds - elapsed
    }

    private fun RadarSearch.toJson() = JsonObject().apply {
        addProperty("lat", lat)
        addProperty("lon", lon)
        addProperty("autoBook", autoBook)
        addProperty("time", walkTime)
        addProperty("date", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(startMillis))
        addProperty("secondsLeft", secondsLeft(this@toJson))
        addProperty("title", title)
        addProperty("subtitle", subtitle)
        addProperty("messageBooking", messageBooking)
    }
}
