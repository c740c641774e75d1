/*
 * Builds a CarBasic from its DTO. A missing model name or number becomes an empty string, and the
 * third field is always null.
 */
package ru.belnolor.cars.data.mapper

import ru.belnolor.common.data.dto.car.CarBasicDto
import ru.belnolor.common.domain.entity.CarBasic
import ru.belnolor.network.entity.toIconUrl

/**
 * Маппер преобразует DTO-данные в доменную модель
 */
class CarBasicDtoMapperImpl : CarBasicDtoMapper {

    override fun toCarBasic(dto: CarBasicDto) =
        CarBasic(
            dto.model?.name.orEmpty(),
            dto.number.orEmpty(),
            null,
            dto.images?.iconUrl.toIconUrl(),
        )
}
