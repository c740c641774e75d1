package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/** The gas stations the stand-in backend knows (gas_stations GasStationApi). Tests change it directly. */
class GasStationStubState {
    val stations = CopyOnWriteArrayList<Station>()

    /** Per user id: the station the current rent drives to. */
    val rideTo = ConcurrentHashMap<String, String>()

    /** User ids refuelling at the station of [rideTo]. */
    val refuelling: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The station's fuel card ([cardNumber], [cardPin]) and what a rent may pour there. */
    data class Station(
        val id: String,
        val lat: Double,
        val lon: Double,
        val type: String,
        val cardNumber: String = "",
        val cardPin: String = "",
        val petrolType: String = "",
        val petrolAmount: Int = 0,
    )

    /**
     * The refuel part of [userId]'s current [rent], as the rent answer carries it: refuelling in the
     * app while the car is driven or parked, and the station it goes to; null when neither.
     */
    fun refuelInfo(userId: String, rent: StubRent): JsonObject? {
        val station = stations.firstOrNull { it.id == rideTo[userId] }
        val inApp = rent.stage == "ride" || rent.stage == "park"
        if (station == null && !inApp) return null
        return JsonObject().apply {
            addProperty("isInApp", inApp)
            if (station == null) return@apply
            addProperty("cardNumber", station.cardNumber)
            add("rideToGasStation", JsonObject().apply {
                addProperty("gasStationId", station.id)
                addProperty("isNearStation", true)
            })
            if (userId in refuelling) add("gasStation", JsonObject().apply {
                addProperty("cardPin", station.cardPin)
                addProperty("petrolType", station.petrolType)
                addProperty("petrolAmount", station.petrolAmount)
            })
        }
    }
}

private val gasStationStates: MutableMap<StubState, GasStationStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.gasStations: GasStationStubState
    get() = gasStationStates.getOrPut(this) { GasStationStubState() }

/** gas_stations GasStationApi: the stations of [GasStationStubState] and the refuel steps of the current rent. */
object GasStationApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/gas-stations") { request ->
            state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            StubResponse.ok {
                add("stations", JsonArray().apply {
                    state.gasStations.stations.forEach { station ->
                        add(JsonObject().apply {
                            addProperty("id", station.id)
                            addProperty("lat", station.lat)
                            addProperty("lon", station.lon)
                            addProperty("type", station.type)
                        })
                    }
                })
            }
        },
        Route("POST", "api/v1/gas-stations/{stationId}/ride") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val stationId = request.pathParams.getValue("stationId")
            if (state.rents.current[userId] == null) return@Route StubResponse.error(409, "No current rent")
            if (state.gasStations.stations.none { it.id == stationId }) {
                return@Route StubResponse.error(404, "Unknown gas station")
            }
            state.gasStations.rideTo[userId] = stationId
            StubResponse.ok()
        },
        Route("DELETE", "api/v1/gas-stations/ride") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            state.gasStations.rideTo.remove(userId) ?: return@Route StubResponse.error(409, "No ride to a gas station")
            state.gasStations.refuelling.remove(userId)
            StubResponse.ok()
        },
        Route("POST", "api/v1/gas-stations/refuel/start") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            if (!state.gasStations.rideTo.containsKey(userId)) return@Route StubResponse.error(409, "No ride to a gas station")
            state.gasStations.refuelling.add(userId)
            StubResponse.ok()
        },
        Route("POST", "api/v1/gas-stations/refuel/finish") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            if (!state.gasStations.refuelling.remove(userId)) return@Route StubResponse.error(409, "Not refuelling")
            state.gasStations.rideTo.remove(userId)
            StubResponse.ok()
        },
    )
}
