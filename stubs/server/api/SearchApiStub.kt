package stub.server.api

import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * search SearchApi: the "auto choose car" switch of the signed-in user, read back in the profile's
 * settings ("auto_choose_car").
 */
object SearchApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/profile/settings/auto-choose-car") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val enabled = request.body?.takeIf { it.isJsonObject }?.asJsonObject
                ?.get("autoChooseCarEnabled")?.takeIf { it.isJsonPrimitive }?.asBoolean
                ?: return@Route StubResponse.error(400, "autoChooseCarEnabled is required")
            state.account.profile(userId).autoChooseCar = enabled
            StubResponse.ok()
        },
    )
}
