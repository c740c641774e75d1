package ru.belnolor.quiz.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import ru.belnolor.quiz.data.dto.QuizResultRequest
import ru.belnolor.quiz.data.dto.QuizResultResponse

interface QuizApi {

    /** Sends the counters of a finished quiz; the server answers with its verdict. */
    @POST("api/v1/quiz/result")
    suspend fun sendResult(@Body request: QuizResultRequest): QuizResultResponse
}
