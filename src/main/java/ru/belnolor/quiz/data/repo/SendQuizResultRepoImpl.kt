/*
 * Sends a finished quiz's score to the server and returns the mapped domain result.
 */
package ru.belnolor.quiz.data.repo

import ru.belnolor.quiz.data.api.QuizApi
import ru.belnolor.quiz.data.dto.QuizResultRequest
import ru.belnolor.quiz.data.mapper.QuizResultDtoToEntityMapper
import ru.belnolor.quiz.domain.repo.SendQuizResultRepo
import ru.belnolor.quiz_api.domain.entity.QuizResult

class SendQuizResultRepoImpl(
    private val quizApi: QuizApi,
    private val resultMapper: QuizResultDtoToEntityMapper
) : SendQuizResultRepo {

    override suspend fun sendQuizResult(
        quizId: Long,
        elapsedTime: Long,
        mistakeCount: Int,
        correctAnswersCount: Int
    ): QuizResult {
        // Maps the domain names to the request fields: mistakes become invalidQuestions and
        // correct answers become validQuestions.
        val requestDto = QuizResultRequest(
            quizId = quizId,
            time = elapsedTime,
            invalidQuestions = mistakeCount,
            validQuestions = correctAnswersCount
        )
        val response = quizApi.sendResult(requestDto)
        // Only the payload is mapped, and the registered type adapter has already chosen its DTO
        // subtype.
        return resultMapper.map(response.payload)
    }

}
