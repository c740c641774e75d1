/*
 * Turns a deserialized quiz result DTO into a domain QuizResult. The DTO subtype chooses the
 * variant, and description conversion is delegated to the injected error description mapper.
 */
package ru.belnolor.quiz.data.mapper

import ru.belnolor.quiz.data.dto.QuizResultDto
import ru.belnolor.quiz_api.data.mapper.QuizErrorDescriptionDtoToEntityMapper
import ru.belnolor.quiz_api.domain.entity.QuizDialogErrorType
import ru.belnolor.quiz_api.domain.entity.QuizResult
import ru.belnolor.util.extensions.orZeroLong

class QuizResultDtoToEntityMapper(
    private val errorDescriptionMapper: QuizErrorDescriptionDtoToEntityMapper
) {

    fun map(dto: QuizResultDto): QuizResult {
        // The when is an exhaustive expression over the sealed class, so adding a DTO subtype
        // breaks compilation here until it is mapped. Ids go through orZeroLong. Block discards
        // the id, and each description is tagged WARNING or BLOCKED to match its variant.
        return when (dto) {
            is QuizResultDto.SuccessResult ->
                QuizResult.Success(
                    quizResultId = dto.quizResultId.orZeroLong()
                )

            is QuizResultDto.WarningResult ->
                QuizResult.Warning(
                    quizResultId = dto.quizResultId.orZeroLong(),
                    description = errorDescriptionMapper.toEntity(
                        dto.description, QuizDialogErrorType.WARNING
                    )
                )

            is QuizResultDto.BlockResult ->
                QuizResult.Block(
                    description = errorDescriptionMapper.toEntity(
                        dto.description, QuizDialogErrorType.BLOCKED
                    )
                )
        }
    }

}
