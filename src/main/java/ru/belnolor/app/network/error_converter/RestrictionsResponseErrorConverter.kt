/*
 * Converts restriction list responses whose error is a RestrictionsErrorDto into
 * RestrictionListException, holding items mapped by ModularErrorDtoMapper. Any other error type
 * gives null.
 */
package ru.belnolor.app.network.error_converter

import ru.belnolor.common.data.dto.error.RestrictionsErrorDto
import ru.belnolor.components.data.mapper.ModularErrorDtoMapper
import ru.belnolor.network.converters.ErrorConverterProcessor
import ru.belnolor.restrictions.data.dto.RestrictionListResponse
import ru.belnolor.restrictions.data.exception.RestrictionListException

/**
 * Конвертер ошибок для [RestrictionListResponse]
 */
class RestrictionsResponseErrorConverter(
    private val dtoMapper: ModularErrorDtoMapper,
) : ErrorConverterProcessor.ErrorConverter<RestrictionListResponse>() {

    /**
     * return@let null ends only the lambda, making the expression null; the plain return below
     * exits doConvert.
     */
    override fun doConvert(response: RestrictionListResponse): Throwable? =
        response.error.let { errorDto ->
            val restrictionsErrorDto = (errorDto as? RestrictionsErrorDto) ?: return@let null
            // A missing restrictions object or item list still produces an exception; for example,
            // null items give an empty restrictions list.
            val restrictionItems = restrictionsErrorDto.restrictions?.items
            // An empty item list skips mapping, and orEmpty then yields an empty list, the same as
            // for null.
            return RestrictionListException(
                restrictions = restrictionItems
                    ?.takeIf { it.isNotEmpty() }
                    ?.map { dtoMapper.toModularError(it) }
                    .orEmpty(),
            )
        }
}
