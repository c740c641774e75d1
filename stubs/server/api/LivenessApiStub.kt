package stub.server.api

import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * kyc LivenessApi: the outcome of a liveness check, sent per session, and the verdict on it. A
 * completed check with a token passes; a failed one is rejected with the SDK's text and the offer
 * of support. A session nothing was sent for is unknown: the reply has no success.
 */
object LivenessApiStub : StubApi {

    /** One sent outcome: the SDK status and its error text. */
    private class Outcome(val status: String, val token: String, val error: String?)

    private val sessions: MutableMap<StubState, ConcurrentHashMap<String, Outcome>> =
        Collections.synchronizedMap(WeakHashMap())

    private fun sessions(state: StubState) = sessions.getOrPut(state) { ConcurrentHashMap() }

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/liveness/result") { request ->
            ProfileApiStub.withProfile(state, request) {
                val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
                val sessionId = body.get("sessionId")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
                if (sessionId.isBlank()) return@withProfile unknownSession(sessionId)
                sessions(state)[sessionId] = Outcome(
                    status = body.get("status")?.takeUnless { it.isJsonNull }?.asString.orEmpty(),
                    token = body.get("token")?.takeUnless { it.isJsonNull }?.asString.orEmpty(),
                    error = body.get("error")?.takeUnless { it.isJsonNull }?.asString,
                )
                StubResponse.ok()
            }
        },
        Route("GET", "api/v1/liveness/status") { request ->
            ProfileApiStub.withProfile(state, request) {
                val sessionId = request.query["sessionId"].orEmpty()
                val outcome = sessions(state)[sessionId] ?: return@withProfile unknownSession(sessionId)
                StubResponse.ok {
                    if (outcome.status == "completed" && outcome.token.isNotBlank()) {
                        addProperty("status", "ok")
                    } else {
                        addProperty("status", "rejected")
                        add("payload", JsonObject().apply {
                            addProperty("title", "The check did not pass")
                            addProperty("body", outcome.error ?: "The video could not be checked.")
                            addProperty("showSupportButton", true)
                        })
                    }
                }
            }
        },
    )

    private fun unknownSession(sessionId: String) =
        StubResponse(200, StubResponse.error(404, "No liveness session '$sessionId'").body)
}
