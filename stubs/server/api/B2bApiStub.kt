package stub.server.api

import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * b2b B2bApi: the business-account request (by INN) and the switch between personal and business.
 */
object B2bApiStub : StubApi {

    private val INN = Regex("\\d{10}|\\d{12}")

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/b2b/request") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val inn = request.body?.asJsonObject?.get("inn")?.asString.orEmpty()
                when {
                    !INN.matches(inn) -> StubResponse.error(400, "INN must have 10 or 12 digits")
                    profile.b2bRequestStatus != 0 -> StubResponse.error(409, "A request was already sent")
                    else -> {
                        profile.companyInn = inn
                        profile.b2bRequestStatus = 1
                        StubResponse.ok {
                            add("notification", JsonObject().apply {
                                addProperty("type", "information")
                                addProperty("title", "Заявка отправлена")
                                addProperty("subtitle", "ИНН $inn")
                            })
                        }
                    }
                }
            }
        },
        Route("POST", "api/v1/b2b/change") { request ->
            ProfileApiStub.withProfile(state, request) { profile ->
                val toB2b = request.body?.asJsonObject?.get("isB2b")?.asBoolean == true
                if (toB2b && !profile.isB2bAvailable) {
                    StubResponse.error(403, "No business account")
                } else {
                    profile.isB2b = toB2b
                    StubResponse.ok()
                }
            }
        },
    )
}
