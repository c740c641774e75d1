// Stand-in for the backend's partner cars API (cars_partner CarsPartnerApi): the consent to a partner car.
package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/** The partner car a user is asked to consent to: its car id and the partner's document id. */
data class PartnerConsentRequest(val carId: Int, val documentId: Int)

private class PartnerSection {
    /** By user id: the consent asked for. */
    val requests = ConcurrentHashMap<String, PartnerConsentRequest>()
    /** By user id and car id: the answer given. */
    val answers = ConcurrentHashMap<String, ConcurrentHashMap<Int, Boolean>>()
}

private val PARTNER = Collections.synchronizedMap(WeakHashMap<StubState, PartnerSection>())
private val StubState.partner: PartnerSection get() = PARTNER.getOrPut(this) { PartnerSection() }

val StubState.partnerConsentRequests: ConcurrentHashMap<String, PartnerConsentRequest> get() = partner.requests
val StubState.partnerConsents: ConcurrentHashMap<String, ConcurrentHashMap<Int, Boolean>> get() = partner.answers

/**
 * cars_partner CarsPartnerApi: the consent sheet for the user's partner car (accept and decline
 * buttons carry the consent params), and the answer.
 */
object CarsPartnerApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/partner-cars/consent") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val asked = state.partnerConsentRequests[userId] ?: return@Route StubResponse.error(404, "No partner car to consent to")
            StubResponse.ok {
                addProperty("title", "Автомобиль партнёра")
                addProperty("subtitle", "Для поездки на автомобиле партнёра нужно ваше согласие на передачу данных партнёру")
                add("buttons", JsonArray().apply {
                    add(button("Согласен", "primary", asked, true))
                    add(button("Не согласен", "secondary", asked, false))
                })
            }
        },
        Route("POST", "api/v1/partner-cars/consent") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject
            val carId = body?.get("carId")?.asInt ?: return@Route StubResponse.error(400, "carId is required")
            state.partnerConsents.getOrPut(userId) { ConcurrentHashMap() }[carId] = body.get("consent")?.asBoolean == true
            state.partnerConsentRequests.remove(userId)
            StubResponse.ok()
        },
    )

    private fun button(title: String, style: String, asked: PartnerConsentRequest, consent: Boolean) = JsonObject().apply {
        addProperty("title", title)
        addProperty("style", style)
        add("action", JsonObject().apply {
            addProperty("type", "ok")
            addProperty("actionId", "partnerCarsConsent")
            add("params", JsonObject().apply {
                addProperty("carId", asked.carId)
                addProperty("documentId", asked.documentId)
                addProperty("consent", consent)
            })
        })
    }
}
