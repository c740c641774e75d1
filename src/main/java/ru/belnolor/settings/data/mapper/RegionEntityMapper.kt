/*
 * Converts one region DTO into the Region domain entity.
 */
package ru.belnolor.settings.data.mapper

import ru.belnolor.settings.data.dto.regions.RegionDto
import ru.belnolor.settings.domain.entity.Region

internal interface RegionEntityMapper {
    fun mapRegion(dto: RegionDto): Region
}
