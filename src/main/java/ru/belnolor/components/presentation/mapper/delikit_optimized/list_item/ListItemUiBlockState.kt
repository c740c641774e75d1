package ru.belnolor.components.presentation.mapper.delikit_optimized.list_item

import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedUiBlock

/**
 * Both states carry the block; each subclass overrides uiBlock so it takes part in that data
 * class's equality and copy.
 */
sealed class ListItemUiBlockState(open val uiBlock: ListItemOptimizedUiBlock) {
    /**
     * Оптимизированное состояние для блока, у которого не изменилось состояние
     */
    data class NotChanged(override val uiBlock: ListItemOptimizedUiBlock) : ListItemUiBlockState(uiBlock)

    /**
     * Оптимизированное состояние для блока, в котором обновлено значение тумблера
     */
    data class UpdatedToggle(
        override val uiBlock: ListItemOptimizedUiBlock,
        val newValue: Boolean,
    ) : ListItemUiBlockState(uiBlock)
}
