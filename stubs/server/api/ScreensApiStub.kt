package stub.server.api

import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * screens ScreensApi: the action configured for a screen (and info module); a one-time action is
 * not sent again to a user who has seen it.
 */
object ScreensApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/screens/{name}/action") { request ->
            val viewer = state.userId(request) ?: request.header("UUID") ?: "anonymous"
            val infoModuleId = request.query["infoModuleId"]
            val action = state.screenActions[request.pathParams.getValue("name")].orEmpty()
                .firstOrNull { it.infoModuleId == infoModuleId && !(it.once && viewer in it.shownTo) }
                ?.also { it.shownTo += viewer }
            StubResponse.ok { action?.let { add("action", it.action) } }
        }
    )
}
