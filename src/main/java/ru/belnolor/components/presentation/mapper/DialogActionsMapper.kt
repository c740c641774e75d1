/*
 * Turns action button blocks into a flat list of UI items for a dialog. ActionButtonUiBlockMapper
 * builds each button with the given side padding, and a space8 comes before each one. A single
 * space20 closes the list only when something was added, so two blocks give space8, button,
 * space8, button, space20, and an empty block list gives an empty result.
 */
package ru.belnolor.components.presentation.mapper

import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.UiData

internal class DialogActionsMapper(
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
) {

    fun buildActions(blocks: List<ActionButtonUiBlock>, sidePadding: Int): List<UiData> {
        return buildMutableList {
            fillActions(blocks, sidePadding)
        }
    }

    private fun MutableList<UiData>.fillActions(blocks: List<ActionButtonUiBlock>, sidePadding: Int) {
        blocks.forEach { block ->
            addItem { createBlockSpace() }

            addItem { createActionButton(block, sidePadding) }
        }

        // This checks the list being built, not the blocks. With no blocks the list is still
        // empty, so no trailing space is added.
        if (isNotEmpty()) {
            addItem { createEndSpace() }
        }
    }

    private fun createBlockSpace(): UiData {
        return SpaceUiData(size = Spaces.space8)
    }

    private fun createActionButton(block: ActionButtonUiBlock, sidePadding: Int): UiData {
        return actionButtonUiBlockMapper.createWidget(block, sidePadding)
    }

    private fun createEndSpace(): UiData {
        return SpaceUiData(size = Spaces.space20)
    }
}
