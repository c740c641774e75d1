/*
 * Turns a serialized restrictions error payload into domain errors by deserializing it with Gson
 * and mapping each item through ModularErrorDtoMapper.
 */
package ru.belnolor.restrictions.data.mapper

import com.google.gson.Gson

import ru.belnolor.common.data.dto.error.RestrictionsErrorDto
import ru.belnolor.common.domain.entity.ModularError
import ru.belnolor.components.data.mapper.ModularErrorDtoMapper
import ru.belnolor.core.navigation.SerializedField

internal class RestrictionsPayloadMapper(
    private val gson: Gson,
    private val errorMapper: ModularErrorDtoMapper,
) {

    fun mapErrors(payload: SerializedField): List<ModularError> {
        // The payload's class must deserialize to RestrictionsDto, or the cast throws
        // ClassCastException.
        val dto = gson.fromJson(payload.json, payload.clazz) as RestrictionsErrorDto.RestrictionsDto
        // Null items yield an empty list rather than null.
        return dto.items
            ?.map { errorMapper.toModularError(it) }
            ?: emptyList()
    }
}
