/*
 * Contract that turns a possibly null server dto into the dialog description, given the dialog
 * type it is for.
 */
package ru.belnolor.quiz_api.data.mapper

import ru.belnolor.quiz_api.data.dto.QuizErrorDescriptionDto
import ru.belnolor.quiz_api.domain.entity.QuizDialogErrorType
import ru.belnolor.quiz_api.domain.entity.QuizErrorDescription

interface QuizErrorDescriptionDtoToEntityMapper {

    fun toEntity(dto: QuizErrorDescriptionDto?, type: QuizDialogErrorType): QuizErrorDescription
}
