/*
 * Sends the outcome of one quiz run, its time and answer counts, and returns the resulting
 * QuizResult.
 */
package ru.belnolor.quiz.domain.interactor

import ru.belnolor.quiz_api.domain.entity.QuizResult

interface SendQuizResultInteractor {

    suspend fun sendResult(timerId: Long, timeMs: Long, incorrectAnswers: Int, correctAnswers: Int): QuizResult
}
