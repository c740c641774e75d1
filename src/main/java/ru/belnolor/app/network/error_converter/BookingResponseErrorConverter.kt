/*
 * Turns a booking response's error object into a quiz-related domain exception, choosing by the
 * error's runtime type. A blocked-quiz error becomes QuizBlockException, with its description
 * mapped using the BLOCKED dialog type. A required-quiz error becomes QuizRequiredException, with
 * a title, a body and a quiz description built from the whole DTO. Any other error type, or a null
 * error, yields null.
 */
package ru.belnolor.app.network.error_converter

import ru.belnolor.car.domain.exceptions.QuizBlockException
import ru.belnolor.car.domain.exceptions.QuizRequiredException
import ru.belnolor.confirmation_booking.data.dto.BookingResponse
import ru.belnolor.confirmation_booking.data.dto.QuizBlockedErrorDto
import ru.belnolor.confirmation_booking.data.dto.QuizRequiredErrorDto
import ru.belnolor.confirmation_booking.data.mapper.QuizDescriptionDtoToEntityMapper
import ru.belnolor.network.converters.ErrorConverterProcessor
import ru.belnolor.quiz_api.data.mapper.QuizErrorDescriptionDtoToEntityMapper
import ru.belnolor.quiz_api.domain.entity.QuizDialogErrorType

/**
 * Конвертер для [BookingResponse]
 */
class BookingResponseErrorConverter(
    private val quizDescriptionMapper: QuizDescriptionDtoToEntityMapper,
    private val quizErrorDescriptionMapper: QuizErrorDescriptionDtoToEntityMapper,
) : ErrorConverterProcessor.ErrorConverter<BookingResponse>() {

    /**
     * Binding the error in the when subject lets each branch smart-cast it. For a required quiz, a
     * missing description gives an empty title and message instead of failing, while the quiz
     * description mapper still receives the full DTO.
     */
    override fun doConvert(response: BookingResponse): Throwable? = when (val dto = response.error) {
        is QuizBlockedErrorDto -> QuizBlockException(
            quizErrorDescriptionMapper.toEntity(
                dto = dto.description,
                type = QuizDialogErrorType.BLOCKED,
            ),
        )

        is QuizRequiredErrorDto -> QuizRequiredException(
            title = dto.description?.title.orEmpty(),
            message = dto.description?.body.orEmpty(),
            quizDescription = quizDescriptionMapper.toQuizDescription(dto),
        )

        else -> null
    }
}
