package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * confirmation_prolong ProlongConfirmationApi: the confirmation of prolonging the current rent by
 * the option chosen in the prolongation constructor (its "optionId", else 15 minutes free), and
 * the prolongation, which adds the option's price to the rent's charges.
 */
object ProlongConfirmationApiStub : StubApi {

    private class Option(val minutes: Int, val price: Int)

    private val options = mapOf("reserve_15" to Option(15, 0), "reserve_30" to Option(30, 99), "reserve_60" to Option(60, 249))

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/rent/prolong/confirmation") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val rent = state.rents.current[userId] ?: return@Route StubResponse.error(400, "У вас нет аренды")
            val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            val optionId = body.get("confirmationData")?.takeIf { it.isJsonObject }?.asJsonObject?.string("optionId")
                ?: "reserve_15"
            val option = options[optionId] ?: return@Route StubResponse.error(404, "Нет варианта $optionId")
            StubResponse.ok {
                addProperty("title", "Продление")
                add("buttonRentStart", JsonObject().apply { addProperty("title", "Продлить") })
                add("modules", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("type", "text")
                        addProperty("content", "Ещё ${option.minutes} мин за ${option.price} ₽")
                        addProperty("align", "left")
                    })
                })
                add("data", JsonObject().apply {
                    addProperty("rentId", rent.id)
                    addProperty("optionId", optionId)
                })
            }
        },
        Route("POST", "api/v1/rent/prolong") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val rent = state.rents.current[userId] ?: return@Route StubResponse.error(400, "У вас нет аренды")
            val data = request.body?.takeIf { it.isJsonObject }?.asJsonObject?.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
            val option = options[data?.string("optionId")]
            when {
                data?.string("rentId") != rent.id || option == null -> StubResponse.error(400, "Продление устарело")
                else -> {
                    rent.charges.add(RentCharge("Продление на ${option.minutes} мин", option.price))
                    StubResponse.ok()
                }
            }
        },
    )

    private fun JsonObject.string(key: String): String? =
        get(key)?.takeUnless(JsonElement::isJsonNull)?.asString
}
