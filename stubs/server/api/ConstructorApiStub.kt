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
 * (the request's, else the first) sets the total.
 */
object ConstructorApiStub : StubApi {

    private class Option(val id: String, val minutes: Int, val price: Int)

    /** The own tariffs the car card offers, built in this sheet: tariff id to its title. */
    private val offered = ConcurrentHashMap<StubState, ConcurrentHashMap<String, String>>()

    fun tariffs(state: StubState): MutableMap<String, String> = offered.getOrPut(state) { ConcurrentHashMap() }

    private val options = listOf(Option("reserve_15", 15, 0), Option("reserve_30", 30, 99), Option("reserve_60", 60, 249))

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/constructor") { request ->
            ProfileApiStub.withProfile(state, request) {
                val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject
                val asked = body?.getAsJsonArray("options")?.map { it.asString }.orEmpty()
                val chosen = options.firstOrNull { it.id in asked } ?: options.first()
                StubResponse.ok {
                    addProperty("tariffId", body?.get("tariffId")?.takeUnless { it.isJsonNull }?.asString ?: "constructor")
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
                        addProperty("description", "Бронь на ${chosen.minutes} мин")
                    })
                    add("updateRelations", JsonArray())
                    add("confirmationData", JsonObject().apply { addProperty("optionId", chosen.id) })
                }
            }
        },
    )
}
