package stub.server.api

import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * analytics_log_sender AnalyticsLogSenderApi: keeps each logged event in [StubState.analyticsLog].
 */
object AnalyticsLogApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/analytics/log/{name}") { request ->
            val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject
            state.analyticsLog += StubState.LoggedEvent(
                name = request.pathParams.getValue("name"),
                userId = state.userId(request),
                params = body?.getAsJsonObject("params")?.entrySet()?.associate { (key, value) -> key to value.toString() }.orEmpty()
            )
            StubResponse.ok()
        }
    )
}
