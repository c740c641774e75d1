/*
 * Turns an optional hint DTO into a flat list of UI blocks: the title block first, then topic
 * blocks, then module blocks, each made by the matching injected mapper.
 */
package ru.belnolor.components.data.mapper

import ru.belnolor.common.data.dto.HintDto
import ru.belnolor.common.domain.addItem
import ru.belnolor.common.domain.addItems
import ru.belnolor.common.domain.buildList
import ru.belnolor.common.domain.entity.InfoTitleUiBlock
import ru.belnolor.common.domain.entity.UiBlock

class HintDtoMapper(
    private val topicMapper: InfoTopicDtoMapper,
    private val moduleMapper: ModuleDtoMapper,
) {

    private fun MutableList<UiBlock>.fillBlocks(dto: HintDto) {
        // A title that is null, empty or only whitespace adds no block.
        dto.title?.takeIf { it.isNotBlank() }?.let {
            addItem { InfoTitleUiBlock(it) }
        }

        dto.topics?.let {
            // Topics whose title and description are both blank map to null and are dropped here.
            val items = it.mapNotNull(topicMapper::toUiBlock)
            addItems { items }
        }

        dto.modules?.let {
            val items = it.mapNotNull { module -> moduleMapper.mapModule(module) }
            addItems { items }
        }
    }

    fun toUiBlocks(dto: HintDto?): List<UiBlock> {
        // A null hint yields an empty list without building anything.
        if (dto == null) return emptyList()
        return buildList {
            fillBlocks(dto)
        }
    }
}
