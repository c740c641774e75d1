/*
 * A group of optimized list items. listItems defaults to listItemUiBlocks and items defaults to
 * listItems, so passing only the first fills all three.
 */
package ru.belnolor.common.domain.entity.delikit_optimized.list_item

import ru.belnolor.common.domain.entity.UiBlock

data class ListItemOptimizedGroupUiBlock(
    override val id: String,
    val listItemUiBlocks: List<ListItemOptimizedUiBlock> = emptyList(),
    val listItems: List<ListItemOptimizedUiBlock> = listItemUiBlocks,
    val items: List<ListItemOptimizedUiBlock> = listItems,
) : UiBlock(id)
