package stub.server.api

import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * notification NotificationApi: keeps the push token the device sends, per user.
 */
object NotificationApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/push-token") { request ->
            val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject
            val token = body?.get("pushToken")?.takeIf { it.isJsonPrimitive }?.asString
            if (token.isNullOrBlank()) {
                StubResponse.error(400, "pushToken is required")
            } else {
                val platform = body.get("platform")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
                state.pushTokens[state.userId(request).orEmpty()] = StubState.PushToken(token, platform)
                StubResponse.ok()
            }
        }
    )
}
