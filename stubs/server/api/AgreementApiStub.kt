package stub.server.api

import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * agreement AgreementApi: the contract version the user has to sign, signing it, and the
 * documents linked from the registration form.
 */
object AgreementApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/contract") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val contract = state.auth.contract
            StubResponse.ok {
                add("contract", JsonObject().apply {
                    addProperty("id", contract.id)
                    addProperty("url", contract.path)
                    addProperty("documentTitle", contract.title)
                    addProperty("changesTitle", "Что изменилось")
                    addProperty("changeLog", contract.changes)
                    // A user who never signed any version is a new account.
                    addProperty("sendEvent", !state.auth.signedContracts.containsKey(userId))
                })
            }
        },
        Route("POST", "api/v1/contract/{id}/sign") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val id = request.pathParams.getValue("id")
            if (id != state.auth.contract.id) {
                invalid(422, "Эта версия соглашения устарела")
            } else {
                state.auth.signedContracts[userId] = id
                // Signing moves the profile on: a first agreement to the registration form, a new
                // version back to active.
                val profile = state.account.profile(userId)
                when (profile.status) {
                    NEED_AGREEMENT -> profile.status = NEED_BASE_INFO
                    NEED_NEW_AGREEMENT -> profile.status = ACTIVE
                }
                StubResponse.ok()
            }
        },
        Route("GET", "api/v1/documents/{kind}") { request ->
            val document = state.auth.documents[request.pathParams.getValue("kind")]
                ?: return@Route StubResponse.error(404, "No such document")
            StubResponse.ok {
                add("document", JsonObject().apply {
                    addProperty("name", document.name)
                    addProperty("path", document.path)
                })
            }
        },
    )

    // Profile status codes (settings ProfileStatus).
    private const val NEED_BASE_INFO = 0
    private const val NEED_AGREEMENT = 3
    private const val NEED_NEW_AGREEMENT = 33
    private const val ACTIVE = 4
}
