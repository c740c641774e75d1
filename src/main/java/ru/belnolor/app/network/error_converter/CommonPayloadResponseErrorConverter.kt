/*
 * Handles payload error responses whose error is a restrictions error or a modular error, passing
 * the error to TypedErrorDtoMapper to get a throwable. Restriction list responses are always
 * declined here, whatever their error.
 */
package ru.belnolor.app.network.error_converter

import ru.belnolor.common.data.dto.error.ModularErrorDto
import ru.belnolor.common.data.dto.error.RestrictionsErrorDto
import ru.belnolor.common.data.dto.response.PayloadErrorResponse
import ru.belnolor.common.data.mapper.TypedErrorDtoMapper
import ru.belnolor.network.converters.ErrorConverterProcessor
import ru.belnolor.restrictions.data.dto.RestrictionListResponse

/**
 * Конвертер ошибок типа [RestrictionsErrorDto] или [ModularErrorDto],
 * кроме ответов [RestrictionListResponse]
 */
class CommonPayloadResponseErrorConverter(
    private val typedErrorDtoMapper: TypedErrorDtoMapper,
) : ErrorConverterProcessor.ErrorConverter<PayloadErrorResponse>() {

    override fun isSupported(response: PayloadErrorResponse): Boolean {
        // RestrictionListResponse is excluded first, regardless of its error type. For other
        // responses only the two listed DTO types are accepted; a null or any other error returns
        // false.
        return when (response) {
            is RestrictionListResponse -> false

            else -> when (response.error) {
                is RestrictionsErrorDto,
                is ModularErrorDto,
                -> true

                else -> false
            }
        }
    }

    /**
     * A null error gives null; otherwise the error object goes unchanged to toThrowable.
     */
    override fun doConvert(response: PayloadErrorResponse): Throwable? =
        response.error?.let(typedErrorDtoMapper::toThrowable)
}
