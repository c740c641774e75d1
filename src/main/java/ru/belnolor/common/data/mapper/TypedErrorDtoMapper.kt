package ru.belnolor.common.data.mapper

import ru.belnolor.common.data.dto.TypedErrorDto

interface TypedErrorDtoMapper {
    /**
     * The exception an error payload stands for, or null when its type is not handled.
     */
    fun toThrowable(error: TypedErrorDto): Throwable?
}
