package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState
import stub.server.localized

/**
 * poi PoiApi: the points of interest on the map, a point's action, and marking a point viewed. A
 * point shown [Poi.untilViewed] leaves this user's map once viewed, which the view answer reports
 * as shouldInvalidate.
 */
object PoiApiStub : StubApi {

    data class Poi(
        val id: String,
        val lat: Double,
        val lon: Double,
        val iconUrl: String,
        val iconSize: Int,
        val hints: Map<String, String>,
        val zoomLevel: String,
        val deeplink: String,
        val untilViewed: Boolean = false,
        val viewedBy: MutableSet<String> = ConcurrentHashMap.newKeySet(),
    )

    /** Points by state, so each server has its own. */
    private val pois = ConcurrentHashMap<StubState, CopyOnWriteArrayList<Poi>>()

    fun pois(state: StubState): MutableList<Poi> = pois.getOrPut(state) { CopyOnWriteArrayList() }

    private fun viewer(state: StubState, request: StubRequest) = state.userId(request) ?: request.token.orEmpty()

    private fun Poi.visibleTo(viewer: String) = !untilViewed || viewer !in viewedBy

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/poi") { request ->
            val viewer = viewer(state, request)
            val items = JsonArray()
            pois(state).filter { it.visibleTo(viewer) }.forEach { poi ->
                items.add(JsonObject().apply {
                    addProperty("identifier", poi.id)
                    add("pin", JsonObject().apply {
                        add("position", JsonObject().apply {
                            addProperty("type", "map")
                            addProperty("lat", poi.lat)
                            addProperty("lon", poi.lon)
                        })
                        add("icon", JsonObject().apply {
                            addProperty("url", poi.iconUrl)
                            addProperty("size", poi.iconSize)
                        })
                        if (poi.hints.isNotEmpty()) {
                            add("hint", JsonObject().apply {
                                addProperty("text", poi.hints.localized(request))
                                addProperty("align", "bottom")
                                addProperty("display", "external")
                            })
                        }
                        addProperty("minZoomLevelVisibility", poi.zoomLevel)
                    })
                })
            }
            StubResponse.ok { add("poi", items) }
        },
        Route("GET", "api/v1/poi/{id}") { request ->
            val poi = pois(state).find { it.id == request.pathParams["id"] }
                ?: return@Route StubResponse.error(404, "No point ${request.pathParams["id"]}")
            StubResponse.ok {
                addProperty("identifier", poi.id)
                add("action", JsonObject().apply {
                    addProperty("type", "deepLink")
                    addProperty("deepLink", poi.deeplink)
                })
            }
        },
        Route("POST", "api/v1/poi/{id}/view") { request ->
            val poi = pois(state).find { it.id == request.pathParams["id"] }
                ?: return@Route StubResponse.error(404, "No point ${request.pathParams["id"]}")
            val firstView = poi.viewedBy.add(viewer(state, request))
            StubResponse.ok {
                addProperty("identifier", poi.id)
                addProperty("shouldInvalidate", poi.untilViewed && firstView)
            }
        },
    )
}
