/*
 * Always builds a Background, even from a null DTO; fill and stroke colors are null when absent,
 * and parseColorOrDefault gets null as its default.
 */
package ru.belnolor.components.data.mapper

import ru.belnolor.common.data.dto.BackgroundDto
import ru.belnolor.common.domain.entity.Background
import ru.belnolor.util.android.extensions.parseColorOrDefault

class BackgroundDtoMapper {

    fun map(dto: BackgroundDto?): Background = Background(
        color = dto?.color?.parseColorOrDefault(null),
        stroke = Background.Stroke(
            color = dto?.border?.color?.parseColorOrDefault(null)
        )
    )
}
