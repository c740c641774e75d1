/*
 * Builds a header UI block from its DTO, filling a missing title and subtitle with empty strings
 * and handing the image size to SizeDtoMapper.
 */
package ru.belnolor.components.data.mapper

import ru.belnolor.common.data.dto.HeaderDto
import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.util.extensions.orFalse

class HeaderDtoMapper(
    private val sizeMapper: SizeDtoMapper,
) {

    fun toUiBlock(dto: HeaderDto): HeaderUiBlock {
        val image = dto.image
        return HeaderUiBlock(
            title = dto.title.orEmpty(),
            subTitle = dto.subTitle.orEmpty(),
            image = image?.let {
                // Built only when the DTO has an image. The type string is matched exactly, so
                // "animation" gives ANIMATION, while null, "video" or "Animation" fall back to
                // ICON.
                HeaderUiBlock.Image(
                    url = it.url.toIconUrl(),
                    size = sizeMapper.toSize(it.size),
                    type = when (it.type) {
                        "illustration" -> HeaderUiBlock.Image.Type.ILLUSTRATION
                        "animation" -> HeaderUiBlock.Image.Type.ANIMATION
                        else -> HeaderUiBlock.Image.Type.ICON
                    }
                )
            },
            divider = dto.hasDivider.orFalse()
        )
    }
}
