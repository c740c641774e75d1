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
 * form), the rating of a finished ride (feedback FeedbackApi) and whether the user went on to rate
 * the app (feedback_rate FeedbackRateWidgetApi). Each answer sent is kept in [RentsState.feedback].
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
                                addProperty("type", if (id == "other") "comment" else "checkbox")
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
        Route("GET", "api/v1/feedback/rent/{rentId}") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            state.rents.find(userId, request.pathParams.getValue("rentId")) ?: return@Route StubResponse.error(404, "No such rent")
            StubResponse.ok {
                addProperty("title", "Оцените поездку")
                // Low marks ask what went wrong; high marks what was good.
                add("ratings", JsonArray().apply {
                    (1..5).forEach { value ->
                        val (title, options) = if (value <= 3) rateProblems else rateGood
                        add(JsonObject().apply {
                            addProperty("value", value)
                            add("categories", JsonArray().apply {
                                add(JsonObject().apply {
                                    addProperty("id", if (value <= 3) "problems" else "good")
                                    addProperty("title", title)
                                    add("options", JsonArray().apply {
                                        options.forEach { (id, optionTitle) ->
                                            add(JsonObject().apply { addProperty("id", id); addProperty("title", optionTitle) })
                                        }
                                    })
                                })
                            })
                        })
                    }
                })
                add("comment", JsonObject().apply { addProperty("placeholder", "Комментарий"); addProperty("maxLength", 500) })
                add("button", JsonObject().apply { addProperty("title", "Отправить") })
            }
        },
        Route("POST", "api/v1/feedback/rent") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val body = request.body?.takeIf { it.isJsonObject }?.asJsonObject
                ?: return@Route StubResponse.error(400, "A rating is required")
            val rentId = body.get("rentId")?.asString ?: return@Route StubResponse.error(400, "rentId is required")
            val rating = body.get("rating")?.asInt ?: 0
            if (rating !in 1..5) return@Route StubResponse.error(400, "Choose from one to five stars")
            state.rents.feedback.add(RentFeedback(userId, rentId, "rate", body.toString()))
            StubResponse.ok {
                addProperty("title", "Спасибо за оценку!")
                addProperty("subtitle", "Спасибо за оценку!")
                // Only a top mark asks to rate the app too.
                addProperty("isAppFeedbackRequired", rating == 5)
            }
        },
        Route("POST", "api/v1/feedback/rent/{rentId}/app-rate") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val rentId = request.pathParams.getValue("rentId")
            state.rents.feedback.add(RentFeedback(userId, rentId, "app_rate", request.query["isRated"].orEmpty()))
            StubResponse.ok()
        },
    )

    private val rateProblems = "Что пошло не так?" to listOf("dirty" to "Грязный салон", "fuel" to "Мало топлива", "tech" to "Неисправность")
    private val rateGood = "Что понравилось?" to listOf("clean" to "Чистый салон", "comfort" to "Комфорт", "easy" to "Легко найти")

    /** The text fields of a multipart form: name to value (file parts are left out). */
    internal fun formFields(request: StubRequest): Map<String, String> {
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
