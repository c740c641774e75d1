/*
 * Turns a failed email change response with first error code 400 into a typed email error, chosen
 * by the error DTO's type string. Validation errors keep the DTO text. Too-many-attempts errors
 * take the first server message and the remaining wait in seconds.
 */
package ru.belnolor.app.network.error_converter

import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import ru.belnolor.email_confirmation.domain.exception.EmailConfirmationError
import ru.belnolor.email_confirmation.domain.exception.EmailTooManyAttemptsError
import ru.belnolor.email_confirmation.domain.exception.EmailValidationError
import ru.belnolor.network.converters.ErrorConverterProcessor
import ru.belnolor.settings.data.dto.email.ChangeEmailResponse
import ru.belnolor.util.extensions.orZeroInt

/**
 * Конвертер ошибок для смены email
 */
class EmailChangingErrorConverter :
    ErrorConverterProcessor.ErrorConverter<ChangeEmailResponse>() {

    /**
     * Only responses with first error code 400 are accepted; other codes are declined here.
     */
    override fun isSupported(response: ChangeEmailResponse): Boolean =
        response.firstErrorCode == HTTP_BAD_REQUEST

    override fun doConvert(response: ChangeEmailResponse): Throwable? {
        // A 400 response without an error object gives null.
        val dto = response.error ?: return null

        // The match is exact and case-sensitive, so a type of "Validation" would fall to else and
        // give null.
        return when (dto.type) {
            VALIDATION -> EmailValidationError(dto.text.orEmpty())

            // The text here comes from the response's errorMessages, not from dto.text as in the
            // validation branch.
            TOO_MANY_ATTEMPTS -> EmailTooManyAttemptsError(
                selectFirstErrorOrEmpty(response),
                dto.remainingSeconds.orZeroInt(),
            )

            else -> null
        }
    }

    /**
     * A null or empty message list gives an empty string.
     */
    private fun selectFirstErrorOrEmpty(response: ChangeEmailResponse): String =
        response.errorMessages?.firstOrNull().orEmpty()

    /**
     * These values are matched against dto.type.
     */
    private companion object {
        const val VALIDATION = "validation"
        const val TOO_MANY_ATTEMPTS = "tooManyAttempts"
    }
}
