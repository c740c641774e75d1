package stub.server.api

import com.google.gson.JsonObject
import stub.server.Route
import stub.server.StubApi
import stub.server.StubResponse
import stub.server.StubState

/**
 * quiz QuizApi: the verdict on a quiz run from its counters. No mistakes passes; fewer mistakes
 * than right answers warns; otherwise booking is blocked. Passing the quiz a booking asked for lets
 * the user book.
 */
object QuizApiStub : StubApi {

    override fun routes(state: StubState) = listOf(
        Route("POST", "api/v1/quiz/result") { request ->
            val userId = state.userId(request) ?: return@Route StubResponse.error(401, "Unauthorized")
            val body = request.body?.asJsonObject ?: return@Route StubResponse.error(400, "No body")
            val valid = body.get("validQuestions")?.asInt ?: 0
            val invalid = body.get("invalidQuestions")?.asInt ?: 0
            val type = when {
                invalid == 0 && valid > 0 -> "success"
                invalid < valid -> "warning"
                else -> "block"
            }
            val results = state.booking.quizResults.getOrPut(userId) { mutableListOf() }
            val result = BookingStubState.QuizResult(results.size + 1L, body.get("quizId")?.asLong ?: 0, valid, invalid, type)
            results += result
            // The quiz the booking asked for, passed, no longer holds the booking back.
            if (type == "success" && state.booking.quizRequired[userId]?.quizId == result.quizId) state.booking.quizRequired.remove(userId)
            StubResponse.ok {
                add("payload", JsonObject().apply {
                    addProperty("type", type)
                    addProperty("quizResultId", result.id)
                    if (type != "success") add("description", JsonObject().apply {
                        addProperty("title", if (type == "warning") "Тест пройден с ошибками" else "Бронирование недоступно")
                        addProperty("body", "Ошибок: $invalid, верных ответов: $valid")
                    })
                })
            }
        },
    )
}
