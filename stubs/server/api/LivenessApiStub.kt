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
 * completed check with a token passes, unless its user is in [StubState.livenessRejected] (the face
 * didn't match); the rest are rejected with the SDK's text and the offer of support. A session
 * nothing was sent for is unknown: the reply has no success. A user in [StubState.livenessRequired]
 * starts no ride (ReviewApi's car-taken) until the session "liveness-<user>" passed.
 */
object LivenessApiStub : StubApi {

    /** One sent outcome: the SDK status and its error text. */
    private class Outcome(val status: String, val token: String, val error: String?) {
        val passed get() = status == "completed" && token.isNotBlank()
    }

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
            ProfileApiStub.withProfile(state, request) { profile ->
                val sessionId = request.query["sessionId"].orEmpty()
                val outcome = sessions(state)[sessionId] ?: return@withProfile unknownSession(sessionId)
                StubResponse.ok {
                    if (passed(state, profile.userId, sessionId)) {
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

    /** The refusal to start [userId]'s ride, carrying the session to check, while the check is required and not passed. */
    fun rideRefusal(state: StubState, userId: String): StubResponse? {
        val sessionId = "liveness-$userId"
        if (userId !in state.livenessRequired || passed(state, userId, sessionId)) return null
        return StubResponse.error(428, "A liveness check is required").apply {
            body.asJsonObject.add("livenessMeta", JsonObject().apply {
                addProperty("sessionId", sessionId)
                addProperty("userId", userId)
            })
        }
    }

    private fun passed(state: StubState, userId: String, sessionId: String) =
        sessions(state)[sessionId]?.passed == true && userId !in state.livenessRejected

    private fun unknownSession(sessionId: String) =
        StubResponse(200, StubResponse.error(404, "No liveness session '$sessionId'").body)
}

private val REQUIRED = Collections.synchronizedMap(WeakHashMap<StubState, MutableSet<String>>())

/** The users who must pass a liveness check before their ride starts. */
val StubState.livenessRequired: MutableSet<String>
    get() = REQUIRED.getOrPut(this) { ConcurrentHashMap.newKeySet() }

private val REJECTED = Collections.synchronizedMap(WeakHashMap<StubState, MutableSet<String>>())

/** The users whose checks the server rejects although the SDK recorded them. */
val StubState.livenessRejected: MutableSet<String>
    get() = REJECTED.getOrPut(this) { ConcurrentHashMap.newKeySet() }
