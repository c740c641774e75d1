package stub.server.api

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubServer
import stub.server.StubState

/**
 * tutorial TutorialApi: the tutorial stories a user has not viewed yet; viewing one drops it from
 * that user's list.
 */
object TutorialApiStub : StubApi {

    data class Story(val id: String, val name: String, val title: String?, val url: String?)

    /** Stories by state, so each server has its own. */
    private val stories = ConcurrentHashMap<StubState, CopyOnWriteArrayList<Story>>()
    private val viewed = ConcurrentHashMap<StubState, MutableSet<Pair<String, String>>>()

    fun stories(state: StubState): MutableList<Story> = stories.getOrPut(state) { CopyOnWriteArrayList() }

    private fun viewed(state: StubState) = viewed.getOrPut(state) { ConcurrentHashMap.newKeySet() }

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/stories") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Not signed in")
            StubResponse.ok {
                add("stories", StubServer.GSON.toJsonTree(stories(state).filter { (userId to it.id) !in viewed(state) }))
            }
        },
        Route("POST", "api/v1/stories/{id}/view") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Not signed in")
            viewed(state).add(userId to request.pathParams["id"].orEmpty())
            StubResponse.ok()
        },
    )
}
