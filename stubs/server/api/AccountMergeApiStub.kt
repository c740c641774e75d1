package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * account_merge MergeAccountApi: the accounts registered under the signed-in user's other phones
 * ([AuthStubState.duplicates]) and merging them into this one.
 */
object AccountMergeApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/profile/duplicates") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val phones = state.auth.duplicates[userId].orEmpty()
            StubResponse.ok {
                addProperty("title", "Найдено аккаунтов: ${phones.size + 1}")
                addProperty("subtitle", phones.joinToString(", ") { "+$it" })
                add("buttons", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("title", "Объединить")
                        add("action", JsonObject().apply {
                            addProperty("type", "ok")
                            addProperty("actionId", "merge")
                        })
                    })
                })
            }
        },
        Route("POST", "api/v1/profile/duplicates/merge") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val phones = state.auth.duplicates.remove(userId).orEmpty()
            // The other phones now sign in to this account; their sessions end.
            phones.forEach { phone ->
                state.auth.users.put(phone, userId)?.let { old -> state.sessions.values.removeIf { it == old } }
            }
            // The merged account is no longer a duplicate.
            state.account.profile(userId).status = ACTIVE
            state.sessions.remove(request.token)
            val token = UUID.randomUUID().toString()
            state.sessions[token] = userId
            StubResponse.ok { addProperty("accessToken", token) }
        },
    )

    /** settings ProfileStatus.ACTIVE */
    private const val ACTIVE = 4
}
