/*
 * Maps an info topic DTO to a UI block, or to null when it carries no visible text.
 */
package ru.belnolor.components.data.mapper

import ru.belnolor.common.data.dto.InfoTopicDto
import ru.belnolor.common.domain.entity.InfoTopicUiBlock

class InfoTopicDtoMapper {
    fun toUiBlock(dto: InfoTopicDto): InfoTopicUiBlock? {
        val title = dto.title.orEmpty()
        val description = dto.description.orEmpty()
        // A title of "  " with a null description gives null, while a title of "" with a
        // description of "x" gives a block.
        return if (title.isBlank() && description.isBlank()) null else {
            InfoTopicUiBlock(
                title = title,
                description = description
            )
        }
    }
}
