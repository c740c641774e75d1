/*
 * Contract that maps a nullable rating goal DTO to a domain Goal.
 */
package ru.belnolor.common.data.mapper

import ru.belnolor.common.data.dto.rating.RatingGoalDto
import ru.belnolor.common.domain.entity.rating.Goal

interface RatingGoalDtoMapper {
    fun map(dto: RatingGoalDto?): Goal
}
