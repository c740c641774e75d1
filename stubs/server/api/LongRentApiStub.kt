package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Duration
import java.time.LocalDateTime
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * rents_long LongRentApi: the long-term rent catalogue of [LongRentCatalogue] — its landing page,
 * its filters, and the car configurations of a region with their daily price and, for given dates,
 * the price of the whole period.
 */
object LongRentApiStub : StubApi {

    /** A car configuration offered in [regionCode]; [filterItems] maps a filter group id to its item ids. */
    data class Configuration(
        val id: Int,
        val title: String,
        val regionCode: String,
        val segmentId: Int,
        val dailyPrice: Int,
        val filterItems: Map<Int, List<Int>> = emptyMap(),
    )

    class LongRentCatalogue {
        val regions = CopyOnWriteArrayList<Pair<String, String>>()
        val segments = CopyOnWriteArrayList<Pair<Int, String>>()
        /** Filter groups: id, title, and their items (id to title). */
        val filters = CopyOnWriteArrayList<Triple<Int, String, List<Pair<Int, String>>>>()
        val faq = CopyOnWriteArrayList<Pair<String, String>>()
        val features = CopyOnWriteArrayList<String>()
        val configurations = CopyOnWriteArrayList<Configuration>()
    }

    private val CATALOGUES = Collections.synchronizedMap(WeakHashMap<StubState, LongRentCatalogue>())

    fun catalogue(state: StubState): LongRentCatalogue = CATALOGUES.getOrPut(state) { LongRentCatalogue() }

    override fun routes(state: StubState) = listOf(
        Route("GET", "v1/long-rent/rent-info") { _ ->
            val catalogue = catalogue(state)
            StubResponse.ok {
                add("faq", JsonArray().apply {
                    catalogue.faq.forEach { (title, text) ->
                        add(JsonObject().apply { addProperty("title", title); addProperty("text", text) })
                    }
                })
                add("features", JsonArray().apply {
                    catalogue.features.forEach { text ->
                        add(JsonObject().apply { addProperty("text", text); addProperty("imageUrl", "") })
                    }
                })
            }
        },
        Route("GET", "v1/long-rent/rent-info/filters") { _ ->
            val catalogue = catalogue(state)
            StubResponse.ok {
                add("regions", JsonArray().apply {
                    catalogue.regions.forEach { (code, title) ->
                        add(JsonObject().apply { addProperty("code", code); addProperty("title", title) })
                    }
                })
                add("filters", JsonArray().apply {
                    catalogue.filters.forEach { (id, title, items) ->
                        add(JsonObject().apply {
                            addProperty("id", id)
                            addProperty("title", title)
                            add("items", JsonArray().apply {
                                items.forEach { (itemId, itemTitle) ->
                                    add(JsonObject().apply { addProperty("id", itemId); addProperty("title", itemTitle) })
                                }
                            })
                        })
                    }
                })
                add("pools", JsonArray().apply {
                    catalogue.segments.forEach { (id, title) ->
                        add(JsonObject().apply { addProperty("id", id); addProperty("title", title); addProperty("imageUrl", "") })
                    }
                })
                add("sortOptions", JsonArray().apply {
                    listOf("Asc" to "Сначала дешевле", "Desc" to "Сначала дороже").forEach { (direction, title) ->
                        add(JsonObject().apply {
                            addProperty("title", title)
                            addProperty("field", "price")
                            addProperty("direction", direction)
                        })
                    }
                })
            }
        },
        Route("GET", "v1/long-rent/cars/configurations/search") { request ->
            val region = request.query["regionCode"] ?: return@Route StubResponse.error(400, "regionCode is required")
            val start = request.query["startDate"]?.let { runCatching { LocalDateTime.parse(it) }.getOrNull() }
            val end = request.query["endDate"]?.let { runCatching { LocalDateTime.parse(it) }.getOrNull() }
            // Whole days of the period, at least one; no period without both dates.
            val days = if (start != null && end != null && end.isAfter(start)) {
                Duration.between(start, end).toDays().coerceAtLeast(1)
            } else {
                null
            }
            StubResponse.ok {
                add("configurations", JsonArray().apply {
                    catalogue(state).configurations.filter { it.regionCode == region }.forEach { car ->
                        add(JsonObject().apply {
                            addProperty("id", car.id)
                            addProperty("title", car.title)
                            add("labels", JsonArray())
                            addProperty("poolId", car.segmentId)
                            addProperty("imageUrl", "")
                            add("price", JsonObject().apply {
                                add("daily", JsonObject().apply {
                                    addProperty("format", "% ₽/сутки")
                                    addProperty("value", car.dailyPrice.toString())
                                })
                                days?.let {
                                    add("byPeriod", JsonObject().apply {
                                        addProperty("format", "% ₽")
                                        addProperty("value", (car.dailyPrice * it).toString())
                                    })
                                }
                            })
                            add("filterValues", JsonObject().apply {
                                car.filterItems.forEach { (group, items) ->
                                    add(group.toString(), JsonArray().apply { items.forEach(::add) })
                                }
                            })
                            add("sortValues", JsonObject().apply { addProperty("price", car.dailyPrice) })
                        })
                    }
                })
            }
        },
    )
}
