package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * constructor ConstructorApi: a sheet with one options group (the reserve time); the chosen option
 * (the request's, else the first) sets the total. An own tariff's total links to its payment
 * periods; the period chosen there comes back in the request's params and is applied.
 */
object ConstructorApiStub : StubApi {

    private class Option(val id: String, val minutes: Int, val price: Int)

    /** The own tariffs the car card offers, built in this sheet: tariff id to its title. */
    private val offered = ConcurrentHashMap<StubState, ConcurrentHashMap<String, String>>()

    fun tariffs(state: StubState): MutableMap<String, String> = offered.getOrPut(state) { ConcurrentHashMap() }

    private val options = listOf(Option("reserve_15", 15, 0), Option("reserve_30", 30, 99), Option("reserve_60", 60, 249))

    /** An own tariff's payment periods: id to its title. */
    private val periods = mapOf("day" to "Каждый день", "week" to "Раз в неделю")

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/constructor") { request ->
            ProfileApiStub.withProfile(state, request) {
                val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject
                val asked = body?.getAsJsonArray("options")?.map { it.asString }.orEmpty()
                val chosen = options.firstOrNull { it.id in asked } ?: options.first()
                val tariffId = body?.get("tariffId")?.takeUnless { it.isJsonNull }?.asString
                val period = body?.get("params")?.takeIf { it.isJsonObject }?.asJsonObject?.get("period")?.asString
                    ?.takeIf { it in periods }
                StubResponse.ok {
                    addProperty("tariffId", tariffId ?: "constructor")
                    addProperty("title", "Бронирование")
                    add("modules", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("type", "optionGroup")
                            addProperty("id", "reserve")
                            addProperty("title", "Время брони")
                            addProperty("additionalTitle", "${chosen.minutes} мин")
                            addProperty("updateTitle", "Считаем…")
                            add("options", JsonArray().apply {
                                add(JsonArray().apply {
                                    options.forEach { option ->
                                        add(JsonObject().apply {
                                            addProperty("id", option.id)
                                            addProperty("title", "${option.minutes} мин")
                                            addProperty("subtitle", "${option.price} ₽")
                                            addProperty("isSelected", option === chosen)
                                        })
                                    }
                                })
                            })
                        })
                    })
                    add("total", JsonObject().apply {
                        addProperty("title", "${chosen.price} ₽")
                        addProperty("subtitle", "")
                        addProperty("description", "Бронь на ${chosen.minutes} мин" + period?.let { ", оплата: ${periods[it]}" }.orEmpty())
                        if (tariffId != null && tariffId in tariffs(state)) add("link", paymentPeriods())
                    })
                    add("updateRelations", JsonArray())
                    add("confirmationData", JsonObject().apply { addProperty("optionId", chosen.id); period?.let { addProperty("period", it) } })
                }
            }
        },
    )

    /** The link to the payment periods sheet: each period applies itself ("applyInstallment"). */
    private fun paymentPeriods() = JsonObject().apply {
        addProperty("title", "Период оплаты")
        add("data", JsonObject().apply {
            addProperty("title", "Период оплаты")
            add("modules", JsonArray().apply {
                periods.forEach { (id, title) ->
                    add(JsonObject().apply {
                        addProperty("type", "listItem")
                        addProperty("title", title)
                        add("action", JsonObject().apply {
                            addProperty("type", "ok")
                            addProperty("actionId", "applyInstallment")
                            add("params", JsonObject().apply { addProperty("period", id) })
                        })
                    })
                }
            })
        })
    }
}
