package ru.belnolor.rating.data.mapper

import ru.belnolor.common.data.dto.rating.RatingActionDto
import ru.belnolor.common.domain.entity.rating.RatingDetail

internal class RatingDetailActionDtoMapper(
    private val destinationDtoMapper: RatingDestinationDtoMapper,
) {

    /**
     * An action without a target or a text can't be shown, so it maps to null.
     */
    fun toEntity(dto: RatingActionDto): RatingDetail.Action? {
        val leadsTo = dto.leadsTo ?: return null
        val title = dto.text ?: return null
        return RatingDetail.Action(type = destinationDtoMapper.toDestination(leadsTo), title = title)
    }
}
