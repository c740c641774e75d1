/*
 * Maps an optional header DTO to a model header. A null header or title gives empty text.
 */
package ru.belnolor.cars.data.mapper

import ru.belnolor.cars.domain.entity.CarModel
import ru.belnolor.common.data.dto.car.CarInfoHeaderDto
import ru.belnolor.network.entity.toIconUrl

class CarInfoHeaderDtoMapperImpl : CarInfoHeaderDtoMapper {

    override fun toHeader(header: CarInfoHeaderDto?) = CarModel.Header(
        text = header?.title.orEmpty(),
        iconUrl = header?.iconUrl.toIconUrl(),
    )
}
