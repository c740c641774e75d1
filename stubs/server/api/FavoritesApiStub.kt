package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * The favourite addresses of each user ([Favorite.userId]) as the stand-in backend keeps them
 * (favorites FavoritesApi).
 */
class FavoritesStubState {
    val favorites = CopyOnWriteArrayList<Favorite>()
    val nextId = AtomicInteger(1)

    data class Favorite(val id: String, val type: String, val label: String, val lat: Double, val lon: Double, val userId: String)
}

private val favoritesStates: MutableMap<StubState, FavoritesStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.favorites: FavoritesStubState
    get() = favoritesStates.getOrPut(this) { FavoritesStubState() }

/**
 * favorites FavoritesApi: list, add and delete the signed-in user's favourite addresses; each is
 * described by the nearest place of [AddressStubState.addresses].
 */
object FavoritesApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/addresses/favorites") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            StubResponse.ok {
                add("favoriteAddresses", JsonArray().apply { state.favorites.favorites.filter { it.userId == userId }.forEach { add(toDto(state, it)) } })
            }
        },
        Route("POST", "api/v1/addresses/favorites") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val body = request.body?.asJsonObject ?: return@Route StubResponse.error(400, "body is required")
            val lat = body.get("lat")?.asDouble ?: return@Route StubResponse.error(400, "lat is required")
            val lon = body.get("lon")?.asDouble ?: return@Route StubResponse.error(400, "lon is required")
            val favorite = FavoritesStubState.Favorite(
                id = state.favorites.nextId.getAndIncrement().toString(),
                type = body.get("type")?.asString.orEmpty(),
                label = body.get("label")?.asString.orEmpty(),
                lat = lat,
                lon = lon,
                userId = userId,
            )
            state.favorites.favorites.add(favorite)
            StubResponse.ok { add("favoriteAddress", toDto(state, favorite)) }
        },
        Route("DELETE", "api/v1/addresses/favorites/{id}") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val id = request.pathParams["id"]
            if (!state.favorites.favorites.removeIf { it.id == id && it.userId == userId }) return@Route StubResponse.error(404, "Favorite address not found")
            StubResponse.ok()
        },
    )

    private fun toDto(state: StubState, favorite: FavoritesStubState.Favorite) = JsonObject().apply {
        val place = state.address.addresses.minByOrNull {
            (it.lat - favorite.lat) * (it.lat - favorite.lat) + (it.lon - favorite.lon) * (it.lon - favorite.lon)
        }
        addProperty("id", favorite.id)
        addProperty("favoriteType", favorite.type)
        addProperty("addressLabel", favorite.label)
        addProperty("primary", place?.primary ?: "${favorite.lat}, ${favorite.lon}")
        addProperty("secondary", place?.secondary.orEmpty())
        addProperty("lat", favorite.lat)
        addProperty("lon", favorite.lon)
        addProperty("final", true)
    }
}
