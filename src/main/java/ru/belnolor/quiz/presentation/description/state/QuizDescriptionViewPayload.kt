/*
 * Payload of the description screen: the quiz type and whether it is a number quiz.
 */
package ru.belnolor.quiz.presentation.description.state

import ru.belnolor.quiz_api.domain.entity.QuizType

data class QuizDescriptionViewPayload(
    val type: QuizType,
    val isNumberQuiz: Boolean,
)
