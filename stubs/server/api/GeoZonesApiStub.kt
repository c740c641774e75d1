package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState

/**
 * geo_zones GeoZonesApi: the zones of the user's region as GeoJSON, and the paid-zones status
 * (which tells whether the region has paid zones the user has not looked at yet).
 */
object GeoZonesApiStub : StubApi {

    private val TYPES = setOf("driving", "parking", "paidZones")

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v2/geojson/{type}") { request ->
            val type = request.pathParams.getValue("type")
            if (type !in TYPES) {
                StubResponse.error(404, "Unknown zone type $type")
            } else {
                val features = JsonArray()
                state.account.zonesOf(regionId(state, request), type).forEach { features.add(feature(it)) }
                StubResponse.ok {
                    add("geoJson", JsonObject().apply {
                        addProperty("type", "FeatureCollection")
                        add("features", features)
                    })
                }
            }
        },
        Route("GET", "api/v1/paid-zones/status") { request ->
            val paid = state.account.zonesOf(regionId(state, request), "paidZones")
            val viewed = state.userId(request)?.let { it in state.account.paidZonesViewedBy } == true
            StubResponse.ok {
                if (paid.isNotEmpty()) add("status", JsonObject().apply {
                    addProperty("title", (if (viewed) "Платные зоны: " else "Новые платные зоны: ") + paid.size)
                    add("events", JsonArray())
                })
            }
        },
        Route("POST", "api/v1/paid-zones/view") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                state.account.paidZonesViewedBy += profile.userId
                StubResponse.ok()
            }
        },
    )

    /** The signed-in user's region, else the first region. */
    private fun regionId(state: StubState, request: StubRequest): String =
        state.userId(request)?.let { state.account.profile(it).regionId }
            ?: state.account.regions.first().id

    private fun feature(zone: AccountStubState.Zone) = JsonObject().apply {
        addProperty("type", "Feature")
        addProperty("id", zone.id)
        add("geometry", JsonObject().apply {
            addProperty("type", "Polygon")
            add("coordinates", JsonArray().apply {
                add(JsonArray().apply {
                    zone.ring.forEach { (lon, lat) -> add(JsonArray().apply { add(lon); add(lat) }) }
                })
            })
        })
        add("properties", JsonObject().apply { addProperty("title", zone.title) })
    }
}
