/*
 * Builds the Gson runtime type factory for booking errors. It takes the shared typed-error adapter
 * and adds two subtypes, so an error labelled quizRequired or quizBlock deserializes into
 * QuizRequiredErrorDto or QuizBlockedErrorDto.
 */
package ru.belnolor.confirmation_booking.data

import ru.belnolor.common.data.dto.TypedErrorDto
import ru.belnolor.components.di.CommonTypedErrorsAdapterProvider
import ru.belnolor.confirmation_booking.data.dto.QuizBlockedErrorDto
import ru.belnolor.confirmation_booking.data.dto.QuizRequiredErrorDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

object BookingErrorAdapterProvider {

    fun createAdapterFactory(): RuntimeTypeAdapterFactory<TypedErrorDto> {
        return CommonTypedErrorsAdapterProvider
            .adapter
            .registerSubtype(QuizRequiredErrorDto::class.java, "quizRequired")
            .registerSubtype(QuizBlockedErrorDto::class.java, "quizBlock")
    }

}
