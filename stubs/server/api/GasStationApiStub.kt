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

/** The gas stations the stand-in backend knows (gas_stations GasStationApi). Tests change it directly. */
class GasStationStubState {
    val stations = CopyOnWriteArrayList<Station>()

    data class Station(val id: String, val lat: Double, val lon: Double, val type: String)
}

private val gasStationStates: MutableMap<StubState, GasStationStubState> = Collections.synchronizedMap(WeakHashMap())

val StubState.gasStations: GasStationStubState
    get() = gasStationStates.getOrPut(this) { GasStationStubState() }

/** gas_stations GasStationApi: the stations of [GasStationStubState]. */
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
    )
}
