package ru.belnolor.components.presentation.mapper.delikit_optimized.list_item

import ru.belnolor.common.domain.entity.UiBlock

/**
 * The blocks after a control action, and the toggle it switched, if any.
 */
data class ListUiBlockChanges(
    val updatedUiBlocks: List<UiBlock>,
    val toggleState: ListItemUiBlockState.UpdatedToggle?,
)
