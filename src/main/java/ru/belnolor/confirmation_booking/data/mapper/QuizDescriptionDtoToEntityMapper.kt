/*
 * Turns a quiz-required error into a quiz description.
 */
package ru.belnolor.confirmation_booking.data.mapper

import java.util.Locale

import ru.belnolor.confirmation_booking.data.dto.QuizRequiredErrorDto
import ru.belnolor.quiz_api.domain.entity.QuizDescription
import ru.belnolor.quiz_api.domain.entity.QuizType
import ru.belnolor.util.extensions.orZeroLong

class QuizDescriptionDtoToEntityMapper {

    /**
     * A missing id or time limit becomes zero. The type is NUMBERS only on a case-insensitive
     * match, and the root locale keeps that uppercase conversion independent of the device
     * language. Any other value, null included, falls back to COLORED.
     */
    fun toQuizDescription(error: QuizRequiredErrorDto): QuizDescription {
        return QuizDescription(
            id = error.quizId.orZeroLong(),
            type = when {
                error.quizType?.uppercase(Locale.ROOT) == "NUMBERS" -> QuizType.NUMBERS
                else -> QuizType.COLORED
            },
            duration = error.timeLimit.orZeroLong()
        )
    }
}
