/*
 * Throwable carrying a title and a quiz description; message is also passed to Throwable's
 * constructor.
 */
package ru.belnolor.car.domain.exceptions

import ru.belnolor.quiz_api.domain.entity.QuizDescription

data class QuizRequiredException(
    val title: String,
    override val message: String,
    val quizDescription: QuizDescription
) : Throwable(message)
