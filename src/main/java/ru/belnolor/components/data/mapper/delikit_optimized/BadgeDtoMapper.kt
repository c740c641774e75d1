package ru.belnolor.components.data.mapper.delikit_optimized

import android.graphics.Color
import ru.belnolor.common.data.dto.BadgeDto
import ru.belnolor.common.domain.entity.delikit_optimized.BadgeData
import ru.belnolor.util.android.extensions.parseColorOrDefault

class BadgeDtoMapper {

    /**
     * The badge DTO carries no border, so the badge gets square corners and no visible border.
     */
    fun map(dto: BadgeDto): BadgeData = BadgeData(
        text = dto.text.orEmpty(),
        backgroundColor = dto.backgroundColor.parseColorOrDefault(),
        borderRadius = 0,
        borderColor = Color.TRANSPARENT,
    )
}
