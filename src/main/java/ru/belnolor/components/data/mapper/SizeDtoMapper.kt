/*
 * Converts an optional size DTO into a Size, passing each side through orZeroInt and then
 * intDpToPx.
 */
package ru.belnolor.components.data.mapper

import ru.belnolor.common.data.dto.SizeDto
import ru.belnolor.common.domain.entity.Size
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.extensions.orZeroInt

class SizeDtoMapper {
    fun toSize(dto: SizeDto?): Size = Size(
        width = dto?.width.orZeroInt().intDpToPx(),
        height = dto?.height.orZeroInt().intDpToPx(),
    )
}
