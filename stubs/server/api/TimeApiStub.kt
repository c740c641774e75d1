package stub.server.api

import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * time TimeApi: the server's current time, the host clock moved by [StubState.serverClockOffsetMs].
 */
object TimeApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/time") {
            val now = System.currentTimeMillis() + state.serverClockOffsetMs
            StubResponse.ok { add("serverTime", JsonObject().apply { addProperty("timestamp", now) }) }
        }
    )
}
