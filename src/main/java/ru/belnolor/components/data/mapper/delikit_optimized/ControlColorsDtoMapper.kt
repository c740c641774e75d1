package ru.belnolor.components.data.mapper.delikit_optimized

import android.graphics.Color
import ru.belnolor.common.data.dto.delikit_optimized.components.list_item.ListItemOptimizedDto.ControlColorDto
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlColorsData
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlState

class ControlColorsDtoMapper {

    /**
     * One colour per control state. Entries whose state is unknown or whose colour cannot be
     * parsed are dropped; a missing list gives an empty one.
     */
    fun map(dtos: List<ControlColorDto>?): List<ControlColorsData> =
        dtos.orEmpty().mapNotNull { dto ->
            val state = when (dto.state) {
                "normal" -> ControlState.Normal
                "disabled" -> ControlState.Disabled
                "pressed" -> ControlState.Pressed
                "loading" -> ControlState.Loading
                else -> null
            }
            val color = dto.color?.let { runCatching { Color.parseColor(it) }.getOrNull() }
            if (state != null && color != null) ControlColorsData(color = color, state = state) else null
        }
}
