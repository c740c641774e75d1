/*
 * Converts a nullable error description DTO into the domain entity and attaches the dialog error
 * type that the caller supplies.
 */
package ru.belnolor.quiz.data.mapper

import ru.belnolor.quiz_api.data.dto.QuizErrorDescriptionDto
import ru.belnolor.quiz_api.data.mapper.QuizErrorDescriptionDtoToEntityMapper
import ru.belnolor.quiz_api.domain.entity.QuizDialogErrorType
import ru.belnolor.quiz_api.domain.entity.QuizErrorDescription

class QuizErrorDescriptionDtoToEntityMapperImpl : QuizErrorDescriptionDtoToEntityMapper {

    /**
     * A null title or body becomes an empty string and timeLeft is passed through; a null DTO
     * gives empty title, body and timeLeft.
     */
    override fun toEntity(dto: QuizErrorDescriptionDto?, type: QuizDialogErrorType) =
        if (dto != null) QuizErrorDescription(dto.title.orEmpty(), dto.body.orEmpty(), type, dto.timeLeft)
        else QuizErrorDescription("", "", type, "")

}
