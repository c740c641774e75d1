package stub.server.api

import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubServer
import stub.server.StubState

/**
 * stories InAppStoriesApi: the story tags and placeholders kept for the signed-in user.
 */
object InAppStoriesApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/in-app-stories") { request ->
            val userId = state.userId(request)
            if (userId == null) {
                StubResponse.error(401, "Not signed in")
            } else {
                StubResponse.ok {
                    add("tags", StubServer.GSON.toJsonTree(state.storyTags[userId].orEmpty()))
                    add("placeholders", StubServer.GSON.toJsonTree(state.storyPlaceholders[userId].orEmpty()))
                }
            }
        }
    )
}
