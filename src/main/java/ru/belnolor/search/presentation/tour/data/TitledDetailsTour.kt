package ru.belnolor.search.presentation.tour.data

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.UiBlock

/**
 * Holds the header, content and action blocks built for one selection state.
 */
data class TitledDetailsTour(
    private val headerBlock: HeaderUiBlock,
    private val contentBlocks: List<UiBlock>,
    private val actionsBlocks: List<UiBlock>
) {

    fun getHeader() = headerBlock

    fun getContent() = contentBlocks

    fun getActions() = actionsBlocks
    
}
