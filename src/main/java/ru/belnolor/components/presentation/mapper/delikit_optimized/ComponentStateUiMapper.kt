/*
 * Maps control states to the design system's component states and applies a toggle action across a
 * list of UI blocks. mapUiBlocks walks top-level blocks and the items inside groups, sends every
 * list item through mapListItemState and rebuilds the list with the results in place. A local
 * variable shared by all iterations captures the toggle that changed. mapListItemState flips a
 * toggle only when its control is enabled and the item's Toggle action carries the given actionId.
 */
package ru.belnolor.components.presentation.mapper.delikit_optimized

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.ControlUiBlockAction
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlState
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedGroupUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration.ListItemRightConfigurationData
import ru.belnolor.components.presentation.mapper.delikit_optimized.list_item.ListItemUiBlockState
import ru.belnolor.components.presentation.mapper.delikit_optimized.list_item.ListUiBlockChanges
import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.util.extensions.orFalse

class ComponentStateUiMapper {

    /**
     * A one-to-one mapping of the four states; the when is exhaustive without an else, so a new
     * ControlState value needs a branch here.
     */
    fun mapControlState(state: ControlState): ComponentState {
        return when (state) {
            ControlState.Normal -> ComponentState.Normal
            ControlState.Disabled -> ComponentState.Disabled
            ControlState.Pressed -> ComponentState.Pressed
            ControlState.Loading -> ComponentState.Loading
        }
    }

    /**
     * Output keeps the input's order and length, and blocks of other types pass through untouched.
     * If several items match the actionId, toggleState ends up holding the last one in list order;
     * it stays null when none match.
     */
    fun mapUiBlocks(uiBlocks: List<UiBlock>, actionId: String): ListUiBlockChanges {
        var toggleState: ListItemUiBlockState.UpdatedToggle? = null
        val updatedUiBlocks = buildList {
            uiBlocks.forEach { uiBlock: UiBlock ->
                add(
                    when (uiBlock) {
                        is ListItemOptimizedUiBlock -> {
                            val itemState = mapListItemState(uiBlock, actionId)
                            if (itemState is ListItemUiBlockState.UpdatedToggle) {
                                toggleState = itemState
                            }
                            itemState.uiBlock
                        }

                        is ListItemOptimizedGroupUiBlock -> {
                            // Group items are rebuilt in their original order, and the group is
                            // copied with the new list rather than changed in place.
                            val updatedGroupItems = buildList {
                                uiBlock.items.forEach { item ->
                                    val itemState = mapListItemState(item, actionId)
                                    if (itemState is ListItemUiBlockState.UpdatedToggle) {
                                        toggleState = itemState
                                    }
                                    add(itemState.uiBlock)
                                }
                            }

                            uiBlock.copy(items = updatedGroupItems)
                        }

                        else -> uiBlock
                    }
                )
            }
        }

        return ListUiBlockChanges(
            updatedUiBlocks = updatedUiBlocks,
            toggleState = toggleState
        )
    }

    private fun mapListItemState(
        block: ListItemOptimizedUiBlock,
        actionId: String
    ): ListItemUiBlockState {
        // Held in a local so the when below can smart-cast it to Toggle in both the guard and the
        // branch body.
        val rightConfiguration: ListItemRightConfigurationData? = block.right

        fun isActionIdSame(): Boolean {
            return (block.action as? ControlUiBlockAction.Toggle)?.actionId == actionId
        }

        // The guard treats a null control or null enabled as disabled, and a non-Toggle action or
        // different actionId as no match; all of these give NotChanged with the block unmodified.
        return when (rightConfiguration) {
            is ListItemRightConfigurationData.Toggle if (
                rightConfiguration
                    .control
                    ?.enabled
                    .orFalse()
                        && isActionIdSame()
                ) -> {
                // Null isOn counts as off. For example, isOn true becomes false, and isOn null or
                // false becomes true.
                val newToggleState = !rightConfiguration
                    .control
                    ?.isOn.orFalse()

                // Control is non-null in this branch because the guard required enabled to be
                // true, so the nested copy always sets the new value.
                ListItemUiBlockState.UpdatedToggle(
                    uiBlock = block.copy(
                        right = rightConfiguration
                            .copy(
                                control = rightConfiguration.control
                                    ?.copy(isOn = newToggleState)
                            )
                    ),
                    newValue = newToggleState
                )
            }

            else -> ListItemUiBlockState.NotChanged(uiBlock = block)
        }
    }
}
