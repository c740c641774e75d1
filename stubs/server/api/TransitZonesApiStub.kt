package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * transit TransitZonesApi: per tariff, the zones a car may be taken to (rings of lon/lat) with a
 * price each; the tariff for a point is the one of the zone that holds the point.
 */
object TransitZonesApiStub : StubApi {

    data class Zone(val id: String, val title: String, val price: String, val ring: List<Pair<Double, Double>>)

    /** Tariff id to its destination zones. */
    private val tariffs = ConcurrentHashMap<StubState, ConcurrentHashMap<String, CopyOnWriteArrayList<Zone>>>()

    fun zones(state: StubState, tariffId: String): MutableList<Zone> =
        tariffs.getOrPut(state) { ConcurrentHashMap() }.getOrPut(tariffId) { CopyOnWriteArrayList() }

    /** The tariffs that have destination zones. */
    fun tariffIds(state: StubState): Set<String> = tariffs[state]?.filterValues { it.isNotEmpty() }?.keys.orEmpty()

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/transit/polygons") { request ->
            val tariffId = request.query["tariffId"].orEmpty()
            val features = JsonArray()
            zones(state, tariffId).forEach { zone ->
                features.add(JsonObject().apply {
                    addProperty("type", "Feature")
                    addProperty("id", zone.id)
                    add("geometry", JsonObject().apply {
                        addProperty("type", "Polygon")
                        add("coordinates", JsonArray().apply {
                            add(JsonArray().apply { zone.ring.forEach { (lon, lat) -> add(JsonArray().apply { add(lon); add(lat) }) } })
                        })
                    })
                    add("properties", JsonObject().apply { addProperty("title", zone.title) })
                })
            }
            StubResponse.ok {
                add("geoJson", JsonObject().apply { addProperty("type", "FeatureCollection"); add("features", features) })
            }
        },
        Route("POST", "api/v1/transit/tariff") { request ->
            val body = request.body?.asJsonObject
            val tariffId = body?.get("tariffId")?.asString.orEmpty()
            val point = body?.getAsJsonObject("coordinates")
            val lat = point?.get("lat")?.asDouble
            val lon = point?.get("lon")?.asDouble
            val zone = if (lat == null || lon == null) null else zones(state, tariffId).firstOrNull { contains(it.ring, lon, lat) }
            if (zone == null) return@Route StubResponse.error(422, "The point is outside the transit zones")
            StubResponse.ok {
                add("data", JsonObject().apply {
                    addProperty("tariffId", tariffId)
                    addProperty("title", "${zone.title}: ${zone.price}")
                    add("confirmationData", JsonObject().apply { addProperty("tariffId", tariffId); addProperty("zoneId", zone.id) })
                    add("modules", JsonArray())
                    add("button", JsonObject().apply { addProperty("id", "transit_book"); addProperty("title", "Book") })
                })
            }
        },
    )

    /** Ray casting: whether (x, y) lies inside the ring. */
    private fun contains(ring: List<Pair<Double, Double>>, x: Double, y: Double): Boolean {
        var inside = false
        var j = ring.size - 1
        for (i in ring.indices) {
            val (xi, yi) = ring[i]
            val (xj, yj) = ring[j]
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) inside = !inside
            j = i
        }
        return inside
    }
}
