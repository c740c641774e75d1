/*
 * Contract for turning a header's extra-info DTO into domain data.
 */
package ru.belnolor.common.data.mapper

import ru.belnolor.common.data.dto.HeaderAdditionalInfoDto
import ru.belnolor.common.domain.entity.header.HeaderAdditionalData

interface HeaderAdditionalDtoMapper {
    /**
     * Takes a non-null DTO.
     */
    fun map(dto: HeaderAdditionalInfoDto): HeaderAdditionalData
}
