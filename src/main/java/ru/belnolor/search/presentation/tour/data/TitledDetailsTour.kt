/*
 * Groups the header, content rows and action rows of a tour sheet, and exposes each part only
 * through its own getter.
 */
package ru.belnolor.search.presentation.tour.data

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.util.android.utils.recycler.UiData

data class TitledDetailsTour(
    private val headerBlock: HeaderUiBlock,
    private val contentBlocks: List<UiData>,
    private val actionsBlocks: List<UiData>
) {

    fun getHeader() = headerBlock

    fun getContent() = contentBlocks

    fun getActions() = actionsBlocks
    
}
