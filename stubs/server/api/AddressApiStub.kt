package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * What the stand-in backend knows about addresses (address AddressApi and GeocodeApi). Tests change
 * it directly.
 */
class AddressStubState {

    /** The gazetteer searched by text and by point. */
    val addresses = CopyOnWriteArrayList(
        listOf(
            Place("1", "Россия", "Москва", "Тверская улица", "1", 55.7577, 37.6136),
            Place("2", "Россия", "Москва", "Арбат", "10", 55.7503, 37.5969),
        )
    )

    /** Ids of the places offered when nothing is typed ("frequently visited"). */
    val frequent = CopyOnWriteArrayList<String>()

    data class Place(
        val id: String,
        val country: String,
        val city: String,
        val street: String,
        val building: String,
        val lat: Double,
        val lon: Double,
    ) {
        val primary get() = "$street, $building"
        val secondary get() = "$city, $country"
    }
}

private val addressStates: MutableMap<StubState, AddressStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.address: AddressStubState
    get() = addressStates.getOrPut(this) { AddressStubState() }

/**
 * address AddressApi (suggestions by text, frequently visited) and GeocodeApi (point to address,
 * address to point) over [AddressStubState.addresses].
 */
object AddressApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/addresses/suggestions") { request ->
            val places = state.address.addresses
            val found = when {
                request.query["onlyFrequentlyVisited"] == "true" -> places.filter { it.id in state.address.frequent }
                request.query["onlyWithLabel"] == "true" -> emptyList()
                else -> {
                    val words = request.query["query"].orEmpty().lowercase().split(' ', ',').filter { it.isNotBlank() }
                    places.filter { place -> words.all { "${place.primary} ${place.secondary}".lowercase().contains(it) } }
                }
            }
            StubResponse.ok {
                add("items", JsonArray().apply {
                    found.forEach { place ->
                        add(JsonObject().apply {
                            addProperty("id", place.id)
                            addProperty("primary", place.primary)
                            addProperty("secondary", place.secondary)
                            addProperty("lat", place.lat)
                            addProperty("lon", place.lon)
                            addProperty("final", true)
                        })
                    }
                })
                add("emptyFavoriteAddresses", JsonArray())
            }
        },
        Route("GET", "api/v1/geocode/address") { request ->
            val lat = request.query["lat"]?.toDoubleOrNull() ?: return@Route StubResponse.error(400, "lat is required")
            val lon = request.query["lon"]?.toDoubleOrNull() ?: return@Route StubResponse.error(400, "lon is required")
            val place = state.address.addresses.minByOrNull { (it.lat - lat) * (it.lat - lat) + (it.lon - lon) * (it.lon - lon) }
                ?: return@Route StubResponse.error(404, "Address not found")
            answer(place, lat, lon)
        },
        Route("GET", "api/v1/geocode/coordinates") { request ->
            val text = request.query["address"].orEmpty().lowercase()
            val place = state.address.addresses.firstOrNull { text.isNotBlank() && text.contains(it.street.lowercase()) && text.contains(it.building.lowercase()) }
                ?: return@Route StubResponse.error(404, "Address not found")
            answer(place, place.lat, place.lon)
        },
    )

    private fun answer(place: AddressStubState.Place, lat: Double, lon: Double) = StubResponse.ok {
        add("address", JsonObject().apply {
            addProperty("country", place.country)
            addProperty("city", place.city)
            addProperty("street", place.street)
            addProperty("building", place.building)
            addProperty("formatted", "${place.primary}, ${place.secondary}")
        })
        add("coordinates", JsonObject().apply {
            addProperty("lat", lat)
            addProperty("lon", lon)
        })
    }
}
