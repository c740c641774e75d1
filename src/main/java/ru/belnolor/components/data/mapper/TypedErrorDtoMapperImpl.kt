/*
 * Turns a typed error DTO into a domain exception. Restriction errors become
 * ThereAreRestrictionsException carrying JSON, modular errors become ModularErrorException built
 * by ModularErrorDtoMapper, and any other type yields null.
 */
package ru.belnolor.components.data.mapper

import com.google.gson.Gson
import ru.belnolor.common.data.dto.TypedErrorDto
import ru.belnolor.common.data.dto.error.ModularErrorDto
import ru.belnolor.common.data.dto.error.RestrictionsErrorDto
import ru.belnolor.common.data.mapper.TypedErrorDtoMapper
import ru.belnolor.common.domain.exceptions.ModularErrorException
import ru.belnolor.common.domain.exceptions.ThereAreRestrictionsException
import ru.belnolor.core.navigation.SerializedField

class TypedErrorDtoMapperImpl(
    private val modularErrorMapper: ModularErrorDtoMapper,
    private val gson: Gson,
) : TypedErrorDtoMapper {

    override fun toThrowable(error: TypedErrorDto): Throwable? {
        return when (error) {
            is RestrictionsErrorDto -> {
                // The restrictions are written to JSON and read back as RestrictionsDto. This
                // rebuilds the value as that exact class before it is serialized again into the
                // SerializedField along with that class.
                val restrictions: RestrictionsErrorDto.RestrictionsDto = gson.fromJson(
                    gson.toJson(error.restrictions),
                    RestrictionsErrorDto.RestrictionsDto::class.java
                )
                ThereAreRestrictionsException(
                    SerializedField(gson.toJson(restrictions), RestrictionsErrorDto.RestrictionsDto::class.java)
                )
            }
            is ModularErrorDto -> ModularErrorException(modularErrorMapper.toModularError(error))
            else -> null
        }
    }
}
