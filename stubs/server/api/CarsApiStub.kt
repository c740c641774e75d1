package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState
import stub.server.localized

/**
 * cars CarsApi: the free cars inside the bounds the map asks for, narrowed by the model, class and
 * option filters, with the search by a car's number the map offers, and the
 * class/model/style/option catalogues. A car that is rented or booked is not free and is left out.
 */
object CarsApiStub : StubApi {

    data class Car(
        val id: String,
        val number: String,
        var lat: Double,
        var lon: Double,
        val modelId: String,
        val styleId: String,
        val optionIds: List<String> = emptyList(),
        val heading: Float = 0f,
        var busy: Boolean = false,
    )

    data class CarClass(val id: String, val names: Map<String, String>, val color: String)

    data class Model(val id: String, val classId: String, val names: Map<String, String>)

    data class Style(val id: String, val pinUrl: String)

    /** A car option; one with [tourRegions] (region id to name) is a tour to those regions. */
    data class Option(val id: String, val names: Map<String, String>, val tourRegions: Map<String, String> = emptyMap())

    /** What the stand-in backend knows about cars, one set per server state. */
    class Fleet {
        val cars = CopyOnWriteArrayList<Car>()
        val classes = CopyOnWriteArrayList<CarClass>()
        val models = CopyOnWriteArrayList<Model>()
        val styles = CopyOnWriteArrayList<Style>()
        val options = CopyOnWriteArrayList<Option>()

        /** Car id to the highlight it carries (its key, also the chip text). */
        val highlights = ConcurrentHashMap<String, String>()

        /** At most this many cars go into one answer; more set "limited". */
        var limit = 500
    }

    private val fleets = ConcurrentHashMap<StubState, Fleet>()

    fun fleet(state: StubState): Fleet = fleets.getOrPut(state) { Fleet() }

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v3/cars") { request ->
            val fleet = fleet(state)
            val filtering = request.body?.asJsonObject?.getAsJsonObject("filtering")
            val box = filtering?.get("bounds")?.takeIf { it.isJsonObject }?.let(::boundingBox)
            val models = filtering.ids("modelIds")
            val classes = filtering.ids("classIds")
            val options = filtering.ids("optionIds")
            val found = fleet.cars.filter { car ->
                !car.busy &&
                    (box == null || (car.lat in box.first && car.lon in box.second)) &&
                    (models == null || car.modelId in models) &&
                    (classes == null || fleet.models.any { it.id == car.modelId && it.classId in classes }) &&
                    (options == null || car.optionIds.containsAll(options))
            }
            val cars = JsonArray()
            found.take(fleet.limit).forEach { car ->
                cars.add(JsonObject().apply {
                    addProperty("id", car.id)
                    addProperty("lat", car.lat)
                    addProperty("lon", car.lon)
                    addProperty("number", car.number)
                    addProperty("modelId", car.modelId)
                    addProperty("magnetic", car.heading)
                    addProperty("styleId", car.styleId)
                    add("optionIds", JsonArray().apply { car.optionIds.forEach(::add) })
                    addProperty("isBlocked", false)
                })
            }
            StubResponse.ok {
                add("cars", cars)
                addProperty("limited", found.size > fleet.limit)
                addProperty("showFilterText", models != null || classes != null || options != null)
                // A car is searched by its number (the card's "vehicleNumber"), whatever the filters hide.
                add("search", JsonObject().apply {
                    addProperty("query", "vehicleNumber")
                    addProperty("title", mapOf("ru" to "Номер автомобиля", "en" to "Car number").localized(request))
                })
            }
        },
        Route("POST", "api/v1/cars/highlight") { request ->
            val fleet = fleet(state)
            val asked = request.body?.asJsonObject?.getAsJsonArray("cars")
                ?.mapNotNull { it.asJsonObject.get("id")?.asString }.orEmpty()
            val marked = asked.mapNotNull { id -> fleet.highlights[id]?.let { id to it } }
            StubResponse.ok {
                add("highlights", JsonObject().apply {
                    marked.map { it.second }.distinct().forEach { key ->
                        add(key, JsonObject().apply {
                            add("chip", JsonObject().apply { addProperty("text", key) })
                            addProperty("priority", 0)
                        })
                    }
                })
                add("cars", JsonObject().apply {
                    marked.forEach { (id, key) -> add(id, JsonObject().apply { addProperty("highlight", key) }) }
                })
            }
        },
        Route("PUT", "api/v1/debug/cars/{id}/location") { request ->
            val car = fleet(state).cars.firstOrNull { it.id == request.pathParams["id"] }
            val body = request.body?.asJsonObject
            if (car == null || body == null) return@Route StubResponse.error(404, "no such car")
            car.lat = body.get("lat").asDouble
            car.lon = body.get("lon").asDouble
            StubResponse.ok { }
        },
        Route("GET", "api/v1/cars/filters") { request ->
            val classes = JsonArray()
            fleet(state).classes.forEach { carClass ->
                classes.add(JsonObject().apply {
                    addProperty("id", carClass.id)
                    addProperty("name", carClass.names.localized(request))
                    addProperty("color", carClass.color)
                    addProperty("enabled", true)
                })
            }
            StubResponse.ok { add("data", JsonObject().apply { add("classes", classes) }) }
        },
        Route("GET", "api/v1/cars/models") { request ->
            StubResponse.ok {
                add("models", JsonArray().apply {
                    fleet(state).models.forEach { model ->
                        add(JsonObject().apply {
                            addProperty("id", model.id)
                            addProperty("classId", model.classId)
                            addProperty("name", model.names.localized(request))
                        })
                    }
                })
            }
        },
        Route("GET", "api/v1/cars/styles") { _ ->
            StubResponse.ok {
                add("styles", JsonArray().apply {
                    fleet(state).styles.forEach { style ->
                        add(JsonObject().apply {
                            addProperty("id", style.id)
                            addProperty("pin", style.pinUrl)
                        })
                    }
                })
            }
        },
        Route("GET", "api/v1/cars/options") { request ->
            StubResponse.ok {
                add("options", JsonArray().apply {
                    fleet(state).options.forEach { option ->
                        add(JsonObject().apply {
                            addProperty("id", option.id)
                            addProperty("name", option.names.localized(request))
                            if (option.tourRegions.isNotEmpty()) add("tour", JsonObject().apply {
                                addProperty("title", option.names.localized(request))
                                add("regions", JsonArray().apply {
                                    option.tourRegions.forEach { (id, name) ->
                                        add(JsonObject().apply { addProperty("id", id); addProperty("name", name) })
                                    }
                                })
                            })
                        })
                    }
                })
            }
        },
    )

    /** Latitude and longitude ranges spanned by every corner the bounds name. */
    private fun boundingBox(bounds: JsonElement): Pair<ClosedFloatingPointRange<Double>, ClosedFloatingPointRange<Double>>? {
        val corners = bounds.asJsonObject.entrySet().flatMap { (_, side) ->
            side.takeIf { it.isJsonObject }?.asJsonObject?.entrySet().orEmpty().mapNotNull { (_, point) ->
                point.takeIf { it.isJsonObject }?.asJsonObject?.let { it["lat"]?.asDouble to it["lon"]?.asDouble }
            }
        }.mapNotNull { (lat, lon) -> if (lat != null && lon != null) lat to lon else null }
        if (corners.isEmpty()) return null
        return corners.minOf { it.first }..corners.maxOf { it.first } to corners.minOf { it.second }..corners.maxOf { it.second }
    }

    private fun JsonObject?.ids(name: String): Set<String>? =
        this?.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }?.toSet()?.takeIf { it.isNotEmpty() }
}
