package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubState
import stub.server.StubResponse

/**
 * forgotten ForgottenApi: a report of items left in the car after a rent (a multipart form with
 * the item's kind, a comment and photos), kept in [RentsState.feedback]; and the form block the
 * receipt shows, marked sent once a report for the rent exists.
 */
object ForgottenApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/forgotten-items") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val form = RentFeedbackApiStub.formFields(request)
            val rentId = form["rentId"] ?: return@Route StubResponse.error(400, "rentId is required")
            state.rents.find(userId, rentId) ?: return@Route StubResponse.error(404, "No such rent")
            if (form["comment"].isNullOrBlank() && "filename=" !in request.text) {
                return@Route StubResponse.error(400, "A comment or a photo is required")
            }
            val photos = request.text.split("filename=").size - 1
            state.rents.feedback.add(RentFeedback(userId, rentId, "forgotten", "${form["type"]}: ${form["comment"].orEmpty()}; photos: $photos"))
            StubResponse.ok()
        },
    )

    fun block(state: StubState, rentId: String) = JsonObject().apply {
        addProperty("type", "forgotten")
        addProperty("title", "Забыли вещи в машине?")
        addProperty("sent", state.rents.feedback.any { it.rentId == rentId && it.kind == "forgotten" })
        addProperty("maxLength", 500)
        addProperty("maxPhotos", 5)
        add("tabs", JsonArray().apply {
            listOf("my" to "Свои вещи", "other" to "Чужие вещи").forEach { (type, title) ->
                add(JsonObject().apply { addProperty("type", type); addProperty("title", title) })
            }
        })
        addProperty("defaultTab", "my")
    }
}
