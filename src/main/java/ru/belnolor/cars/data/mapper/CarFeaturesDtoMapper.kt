/*
 * Turns car feature DTOs into CarFeature entities, either one at a time or a whole list at once.
 */
package ru.belnolor.cars.data.mapper

import ru.belnolor.cars.data.dto.CarFeatureDto
import ru.belnolor.cars.domain.entity.CarFeature

interface CarFeaturesDtoMapper {
    fun toCarFeature(dto: CarFeatureDto): CarFeature
    fun toCarFeatures(dtoList: List<CarFeatureDto>): List<CarFeature>
}
