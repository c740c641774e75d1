package stub.server.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubRequest
import stub.server.StubResponse
import stub.server.StubState

/**
 * Feedback on rents: why a booking was cancelled (rent_feedback RentFeedbackApi, a multipart
 * form), and whether the user went on to rate the app (feedback_rate FeedbackRateWidgetApi). Each
 * answer sent is kept in [RentsState.feedback].
 */
object RentFeedbackApiStub : StubApi {

    /** The cancel reasons offered; "other" asks for a comment. */
    val reasons = listOf("expensive" to "Дорого", "far" to "Далеко идти", "changed_plans" to "Изменились планы", "other" to "Другое")

    override fun routes(state: StubState) = listOf(
        Route("GET", "api/v1/feedback/reserve-canceled") { request ->
            state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val rentId = request.query["rentId"]
            // A reason is asked once per rent.
            if (state.rents.feedback.any { it.rentId == rentId && it.kind == "cancel" }) return@Route StubResponse.ok()
            StubResponse.ok {
                add("dialog", JsonObject().apply {
                    addProperty("title", "Почему вы отменили бронирование?")
                    addProperty("subtitle", "Это поможет нам стать лучше")
                    addProperty("okButtonText", "Отправить")
                    addProperty("skipButtonText", "Пропустить")
                    addProperty("showSkipButton", true)
                    add("reasons", JsonArray().apply {
                        reasons.forEach { (id, title) ->
                            add(JsonObject().apply {
                                addProperty("id", id)
                                addProperty("type", if (id == "other") "comment" else "check")
                                addProperty("title", title)
                            })
                        }
                    })
                })
            }
        },
        Route("POST", "api/v1/feedback/reserve-canceled") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val form = formFields(request)
            val rentId = form["rentId"] ?: return@Route StubResponse.error(400, "rentId is required")
            state.rents.feedback.add(RentFeedback(userId, rentId, "cancel", form["reasons"].orEmpty()))
            StubResponse.ok {
                add("dialog", JsonObject().apply {
                    addProperty("title", "Спасибо!")
                    addProperty("subtitle", "Мы учтём ваш ответ")
                    addProperty("okButtonText", "Хорошо")
                })
            }
        },
        Route("POST", "api/v1/feedback/rent/{rentId}/app-rate") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val rentId = request.pathParams.getValue("rentId")
            state.rents.feedback.add(RentFeedback(userId, rentId, "app_rate", request.query["isRated"].orEmpty()))
            StubResponse.ok()
        },
    )

    /** The text fields of a multipart form: name to value (file parts are left out). */
    private fun formFields(request: StubRequest): Map<String, String> {
        val boundary = request.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
            ?.takeIf { it.isNotEmpty() } ?: return emptyMap()
        return request.text.split("--$boundary").mapNotNull { part ->
            val (headers, value) = part.split("\r\n\r\n", limit = 2).takeIf { it.size == 2 } ?: return@mapNotNull null
            if ("filename=" in headers) return@mapNotNull null
            val name = Regex("name=\"([^\"]+)\"").find(headers)?.groupValues?.get(1) ?: return@mapNotNull null
            name to value.removeSuffix("\r\n")
        }.toMap()
    }
}
