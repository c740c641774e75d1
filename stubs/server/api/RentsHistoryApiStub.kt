package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState

/**
 * rents_history RentHistoryApi: a user's finished rents (newest first, [PAGE] a page; the page
 * token is the next item's index), a trip's details with its charges, its route and incidents
 * (one group, a red badge each) and its receipt document to download;
 * payments are the user's debts ([DebtsApiStub]).
 */
object RentsHistoryApiStub : StubApi {

    private const val PAGE = 20

    /** The one group the trip's incidents are listed under. */
    private const val INCIDENTS = "incidents"

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/history/rides") { request ->
            withUser(state, request) { userId ->
                val rides = state.rents.finishedOf(userId).reversed()
                page(request, rides.size) { from, to -> rides.subList(from, to).map(::ride) }
            }
        },
        Route("GET", "api/v1/history/rides/{rentId}") { request ->
            withRent(state, request) { rent ->
                StubResponse.ok {
                    add("data", JsonObject().apply {
                        addProperty("id", rent.id)
                        addProperty("title", date(rent.startMillis))
                        addProperty("fileUrl", "api/v1/history/rides/${rent.id}/receipt")
                        add("car", car(rent))
                        add("items", JsonArray().apply {
                            add(routeModule(rent))
                            add(JsonObject().apply {
                                addProperty("type", "billing")
                                add("items", JsonArray().apply {
                                    add(JsonObject().apply {
                                        addProperty("type", "group")
                                        add("items", JsonArray().apply {
                                            rent.charges.forEach { add(row("default", it.title, "${it.amount} ₽")) }
                                            add(row("total", "Итого", "${rent.charges.sumOf { it.amount }} ₽"))
                                        })
                                    })
                                })
                            })
                        })
                    })
                }
            }
        },
        Route("GET", "api/v1/history/rides/{rentId}/receipt") { request ->
            withRent(state, request) { rent ->
                // The trip's receipt document: its charges, then their total.
                val lines = rent.charges.map { "${it.title} ${it.amount} ₽" } + "Итого ${rent.charges.sumOf { it.amount }} ₽"
                // The receipt body is these lines as UTF-8 text, not a PDF document, even though
                // it is served with the application/pdf type.
                StubResponse.file("application/pdf", lines.joinToString("\n").toByteArray())
            }
        },
        Route("GET", "api/v1/history/rides/{rentId}/route") { request ->
            withRent(state, request) { rent ->
                StubResponse.ok {
                    add("route", JsonObject().apply {
                        addProperty("polyline", if (rent.route.isEmpty()) null else RouteApiStub.encode(rent.route))
                        rent.route.firstOrNull()?.let { add("startPoint", latLon(it)) }
                        rent.route.lastOrNull()?.let { add("endPoint", latLon(it)) }
                    })
                }
            }
        },
        Route("GET", "api/v1/history/rides/{rentId}/incidents") { request ->
            withRent(state, request) { rent ->
                StubResponse.ok {
                    add("items", JsonArray().apply { rent.incidents.forEach { add(incident(it)) } })
                    add("groups", JsonArray().apply {
                        if (rent.incidents.isNotEmpty()) add(JsonObject().apply { addProperty("id", INCIDENTS); addProperty("title", "Нарушения") })
                    })
                }
            }
        },
        Route("GET", "api/v1/history/payments") { request ->
            withUser(state, request) { userId ->
                val debts = state.debts.debts[userId].orEmpty().reversed()
                page(request, debts.size) { from, to -> debts.subList(from, to).map(::payment) }
                    .also { addUnpaid(it, state.debts.unpaidOf(userId).size) }
            }
        },
        Route("GET", "api/v1/history/payments/{paymentId}") { request ->
            withUser(state, request) { userId ->
                val debt = state.debts.debts[userId].orEmpty().find { it.id == request.pathParams["paymentId"] }
                    ?: return@withUser StubResponse.error(404, "No such payment")
                StubResponse.ok {
                    add("data", payment(debt).apply {
                        addProperty("type", request.query["type"])
                        add("items", JsonArray())
                    })
                }
            }
        },
    )

    private fun withUser(state: StubState, request: StubRequest, block: (String) -> StubResponse) =
        state.userId(request)?.let(block) ?: StubResponse.error(401, "Unauthorized")

    private fun withRent(state: StubState, request: StubRequest, block: (StubRent) -> StubResponse) =
        withUser(state, request) { userId ->
            state.rents.find(userId, request.pathParams.getValue("rentId"))
                ?.takeIf { it.finishMillis != null }?.let(block) ?: StubResponse.error(404, "No such rent")
        }

    /** Items [from, to) of a list of [size], from the page token in the query. */
    private fun page(request: StubRequest, size: Int, items: (Int, Int) -> List<JsonObject>): StubResponse {
        val from = request.query["page"]?.toIntOrNull()?.coerceIn(0, size) ?: 0
        val to = minOf(from + PAGE, size)
        return StubResponse.ok {
            add("items", JsonArray().apply { items(from, to).forEach(::add) })
            add("links", JsonObject().apply { addProperty("next", if (to < size) "$to" else null) })
        }
    }

    private fun addUnpaid(response: StubResponse, unpaid: Int) {
        (response.body as JsonObject).addProperty("unpaid", if (unpaid > 0) "$unpaid" else "")
    }

    private fun ride(rent: StubRent) = JsonObject().apply {
        addProperty("id", rent.id)
        add("startedAt", JsonObject().apply {
            addProperty("title", date(rent.startMillis))
            addProperty("date", date(rent.startMillis))
        })
        add("car", car(rent))
        add("cost", cost(rent.charges.sumOf { it.amount }.toDouble()))
        add("route", routeModule(rent))
    }

    private fun payment(debt: DebtsStubState.Debt) = JsonObject().apply {
        addProperty("id", debt.id)
        addProperty("status", if (debt.paid) "paid" else "unpaid")
        addProperty("paymentDescription", debt.title)
        add("cost", cost(debt.amount))
        add("fullCost", cost(debt.amount))
        if (!debt.paid) add("pay", DebtsApiStub.payInfo(debt))
    }

    private fun routeModule(rent: StubRent) = JsonObject().apply {
        addProperty("type", "route")
        addProperty("map", if (rent.route.isEmpty()) null else "all")
        add("start", point(rent.startMillis, rent.startAddress))
        add("end", point(rent.finishMillis ?: rent.startMillis, rent.endAddress))
        add("incidents", JsonArray().apply {
            rent.incidents.forEach { add(JsonObject().apply { addProperty("title", it.title) }) }
        })
    }

    private fun incident(incident: RentIncident) = JsonObject().apply {
        addProperty("id", incident.id)
        addProperty("groupId", INCIDENTS)
        addProperty("type", "violation")
        val style = JsonObject().apply { addProperty("backgroundColor", "#E53935"); addProperty("strokeColor", "#FFFFFF") }
        add("badge", JsonObject().apply {
            add("map", JsonObject().apply { addProperty("value", "!"); add("style", style) })
            add("list", JsonObject().apply { addProperty("value", "!"); addProperty("title", incident.title); add("style", style) })
        })
        addProperty("title", incident.title)
        addProperty("createdAt", date(incident.atMillis))
        add("location", JsonObject().apply {
            addProperty("latitude", incident.lat)
            addProperty("longitude", incident.lon)
        })
    }

    private fun point(millis: Long, address: String) = JsonObject().apply {
        addProperty("date", date(millis))
        addProperty("title", address)
        add("location", JsonObject().apply { addProperty("address", address) })
    }

    private fun car(rent: StubRent) = JsonObject().apply {
        addProperty("title", rent.carId)
        addProperty("vehicleNumber", rent.carId)
    }

    private fun cost(value: Double) = JsonObject().apply {
        addProperty("value", value)
        addProperty("currency", "₽")
    }

    private fun latLon(point: Pair<Double, Double>) = JsonObject().apply {
        addProperty("lat", point.first)
        addProperty("lon", point.second)
    }

    private fun row(type: String, start: String, end: String) = JsonObject().apply {
        addProperty("type", type)
        add("texts", JsonObject().apply {
            addProperty("start", start)
            addProperty("end", end)
        })
    }

    private fun date(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(millis)
}
