/*
 * Converts a DiscountDto into the Discount entity; DiscountDtoMapperImpl implements it.
 */
package ru.belnolor.rating.data.mapper

import ru.belnolor.rating.data.dto.DiscountDto
import ru.belnolor.rating.domain.entity.Discount

internal interface DiscountDtoMapper {
    fun map(dto: DiscountDto): Discount
}
