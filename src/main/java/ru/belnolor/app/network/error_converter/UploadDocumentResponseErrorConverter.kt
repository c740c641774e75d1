/*
 * Turns an upload response that has validation data into PhotoValidationException, marking it as
 * blocking when the validation code is blockingError. Without validation data it returns null.
 */
package ru.belnolor.app.network.error_converter

import ru.belnolor.documents_registration_api.exception.PhotoValidationException
import ru.belnolor.network.converters.ErrorConverterProcessor
import ru.belnolor.documents_registration.data.dto.UploadDocumentsResponse

class UploadDocumentResponseErrorConverter : ErrorConverterProcessor.ErrorConverter<UploadDocumentsResponse>() {

    override fun doConvert(response: UploadDocumentsResponse): Throwable? {
        val validationDto = response.validation ?: return null
        // The code comparison ignores case, so "BlockingError" also counts as blocking. A null
        // code becomes empty and is non-blocking, and a missing title or message becomes an empty
        // string.
        return PhotoValidationException(
            title = validationDto.title.orEmpty(),
            message = validationDto.message.orEmpty(),
            isBlocking = validationDto.code.orEmpty().equals(BLOCKING_ERROR, true),
        )
    }

    companion object {
        /**
         * Compared case-insensitively against the validation code.
         */
        private const val BLOCKING_ERROR = "blockingError"
    }
}
