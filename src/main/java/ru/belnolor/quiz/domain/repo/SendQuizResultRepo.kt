/*
 * Sends one quiz's elapsed time, mistake count and correct answer count for the given quiz id, and
 * returns the resulting QuizResult.
 */
package ru.belnolor.quiz.domain.repo

import ru.belnolor.quiz_api.domain.entity.QuizResult

interface SendQuizResultRepo {

    suspend fun sendQuizResult(
        quizId: Long,
        elapsedTime: Long,
        mistakeCount: Int,
        correctAnswersCount: Int
    ): QuizResult
}
