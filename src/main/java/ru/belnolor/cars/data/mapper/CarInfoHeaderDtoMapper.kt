/*
 * Builds a non-null CarModel.Header even when the header DTO is null.
 */
package ru.belnolor.cars.data.mapper

import ru.belnolor.cars.domain.entity.CarModel
import ru.belnolor.common.data.dto.car.CarInfoHeaderDto

interface CarInfoHeaderDtoMapper {
    fun toHeader(header: CarInfoHeaderDto?): CarModel.Header
}
