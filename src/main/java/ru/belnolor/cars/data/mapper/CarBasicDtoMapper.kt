/*
 * Turns one CarBasicDto from the data layer into a CarBasic entity.
 */
package ru.belnolor.cars.data.mapper

import ru.belnolor.common.data.dto.car.CarBasicDto
import ru.belnolor.common.domain.entity.CarBasic

interface CarBasicDtoMapper {
    fun toCarBasic(dto: CarBasicDto): CarBasic
}
