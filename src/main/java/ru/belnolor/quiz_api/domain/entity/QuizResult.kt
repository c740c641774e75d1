package ru.belnolor.quiz_api.domain.entity

/**
 * Outcome of a quiz run: the server's verdict on a sent result, or a cancel by the user.
 */
sealed class QuizResult {

    data class Success(val quizResultId: Long) : QuizResult()

    data class Warning(val quizResultId: Long, val description: QuizErrorDescription) : QuizResult()

    data class Block(val description: QuizErrorDescription) : QuizResult()

    object Cancel : QuizResult()
}
