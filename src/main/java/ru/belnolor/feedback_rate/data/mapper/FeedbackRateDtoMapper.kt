/*
 * Turns backend module DTOs into UI blocks: a RateItemDto becomes a RateUiBlock and any other
 * TypedModuleDto subtype gives null, so callers must skip nulls.
 */
package ru.belnolor.feedback_rate.data.mapper

import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.feedback_rate.data.dto.RateItemDto
import ru.belnolor.feedback_rate.domain.entity.RateUiBlock

/**
 * Мапит дто в лего дату.
 */
class FeedbackRateDtoMapper {

    fun toUiBlock(dto: TypedModuleDto): UiBlock? {
        return when (dto) {
            is RateItemDto -> mapRate(dto)
            else -> null
        }
    }

    /**
     * A null title becomes an empty string, and markValue always starts as null.
     */
    private fun mapRate(dto: RateItemDto) = RateUiBlock(
        title = dto.getTitle().orEmpty(),
        markValue = null

    )


}
