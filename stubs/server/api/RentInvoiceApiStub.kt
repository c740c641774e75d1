package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * rent.invoice RentInvoiceApi: the receipt of a user's rent, one row per charge and a total that
 * sums them, the rating card while the rent has no rating, the forgotten-items form, and the
 * route's ends.
 */
object RentInvoiceApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v6/invoices/{rentId}") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val rentId = request.pathParams.getValue("rentId")
            val rent = state.rents.find(userId, rentId) ?: return@Route StubResponse.error(404, "No such rent")
            val rated = state.rents.feedback.any { it.rentId == rentId && it.kind == "rate" }
            StubResponse.ok {
                add("data", JsonObject().apply {
                    add("header", JsonObject().apply {
                        addProperty("title", "Поездка завершена")
                        addProperty("subtitle", rent.carId)
                    })
                    add("items", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("type", "invoice")
                            add("items", JsonArray().apply {
                                rent.charges.forEach { add(row("default", it.title, "${it.amount} ₽")) }
                                add(row("total", "Итого", "${rent.charges.sumOf { it.amount }} ₽"))
                            })
                            add("hints", JsonArray())
                        })
                        if (!rated) add(JsonObject().apply {
                            addProperty("type", "rate")
                            addProperty("title", "Оцените поездку")
                        })
                        add(ForgottenApiStub.block(state, rentId))
                    })
                    add("route", JsonObject().apply {
                        addProperty("map", if (rent.route.isEmpty()) null else "all")
                        add("start", point(rent.startAddress))
                        add("end", point(rent.endAddress))
                        add("badges", JsonArray())
                    })
                })
            }
        },
    )

    private fun row(type: String, start: String, end: String) = JsonObject().apply {
        addProperty("type", type)
        add("texts", JsonObject().apply {
            addProperty("start", start)
            addProperty("end", end)
        })
    }

    private fun point(address: String) = JsonObject().apply {
        addProperty("title", address)
        add("location", JsonObject().apply { addProperty("address", address) })
    }
}
