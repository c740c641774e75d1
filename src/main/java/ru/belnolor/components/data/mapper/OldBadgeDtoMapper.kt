package ru.belnolor.components.data.mapper

import android.graphics.Color
import ru.belnolor.common.data.dto.BadgeDto
import ru.belnolor.common.data.dto.BadgeNotificationItemDto
import ru.belnolor.common.data.dto.BadgesItemDto
import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.common.domain.entity.BadgeNotificationItem
import ru.belnolor.common.domain.entity.BadgeNotificationType
import ru.belnolor.components.R
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.domain.ResourceManager

class OldBadgeDtoMapper(
    private val resourceManager: ResourceManager,
) {

    /**
     * A colour that is missing or cannot be parsed falls back to the title badge's text colour, or
     * to transparent for the background.
     */
    fun map(dto: BadgeDto): OldBadgeData = OldBadgeData(
        id = dto.id.orEmpty(),
        styleRes = null,
        text = dto.text.orEmpty(),
        textColor = dto.textColor.parseColorOrDefault(resourceManager.getColor(R.color.v)),
        backgroundColor = dto.backgroundColor.parseColorOrDefault(),
    )

    /**
     * A badge of a badges group: its title is both id and text, its arrow colour colours the text.
     */
    fun map(dto: BadgesItemDto.BadgeItemDto): OldBadgeData = OldBadgeData(
        id = dto.title.orEmpty(),
        styleRes = null,
        text = dto.title.orEmpty(),
        textColor = dto.arrowColor.parseColorOrDefault(resourceManager.getColor(R.color.v)),
        backgroundColor = Color.TRANSPARENT,
    )

    /** A badge's number and kind; a missing number counts as 0. */
    fun toNotificationItem(dtoValue: BadgeNotificationItemDto) = BadgeNotificationItem(
        value = dtoValue.value ?: 0,
        type = BadgeNotificationType.fromString(dtoValue.type),
    )
}
