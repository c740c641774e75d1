package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sqrt
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * fix FixApi: the fixed price of a trip from the car to a destination, by the straight distance;
 * a destination closer than [MIN_METRES] is refused (code 601), as is an unknown car (400).
 */
object FixApiStub : StubApi {

    private const val MIN_METRES = 300.0
    private const val BASE_PRICE = 150
    private const val PRICE_PER_KM = 20
    private const val RADIUS_METRES = 200

    /** The fixed-price tariffs the car card offers: tariff id to its title (its price zone). */
    private val offered = ConcurrentHashMap<StubState, ConcurrentHashMap<String, String>>()

    fun tariffs(state: StubState): MutableMap<String, String> = offered.getOrPut(state) { ConcurrentHashMap() }

    private fun metres(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = (lat2 - lat1) * 111_320.0
        val dLon = (lon2 - lon1) * 111_320.0 * cos(Math.toRadians(lat1))
        return sqrt(dLat * dLat + dLon * dLon)
    }

    /** A refusal the app reads from the answer's body (its error converter), sent as HTTP 200. */
    private fun refused(code: Int, message: String) = StubResponse(200, StubResponse.error(code, message).body)

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v3/fix-tariff-request") { request ->
            state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject
            val carId = body?.get("carId")?.asString
            val tariffId = body?.get("tariffId")?.asString.orEmpty()
            val point = body?.getAsJsonObject("coordinates")
            val lat = point?.get("lat")?.asDouble
            val lon = point?.get("lon")?.asDouble
            val car = CarsApiStub.fleet(state).cars.firstOrNull { it.id == carId }
            if (car == null || lat == null || lon == null) return@Route refused(400, "The price can't be calculated")
            val distance = metres(car.lat, car.lon, lat, lon)
            if (distance < MIN_METRES) return@Route refused(601, "The destination is too close to the car")
            val price = BASE_PRICE + (distance / 1000 * PRICE_PER_KM).roundToInt()
            val place = state.address.addresses.minByOrNull { (it.lat - lat) * (it.lat - lat) + (it.lon - lon) * (it.lon - lon) }
            StubResponse.ok {
                add("fixTariff", JsonObject().apply {
                    addProperty("tariffId", tariffId)
                    addProperty("title", "Fixed price")
                    addProperty("labelText", "$price ₽")
                    add("modules", JsonArray())
                    add("destination", JsonObject().apply {
                        addProperty("address", place?.primary.orEmpty())
                        add("coordinates", JsonObject().apply { addProperty("lat", lat); addProperty("lon", lon) })
                        addProperty("radiusInMetres", RADIUS_METRES)
                    })
                    add("confirmationData", JsonObject().apply {
                        addProperty("tariffId", tariffId)
                        addProperty("price", price)
                    })
                })
            }
        },
    )
}
