/*
 * Builds dialog data from a ModularError. The title becomes the toolbar, and the body list holds
 * the expanded content blocks followed by the action buttons with spacers around them. Content
 * keeps its order, and each block may expand to several items.
 */
package ru.belnolor.components.presentation.mapper

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.ModularError
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.extensions.orFalse

class ModularErrorDialogMapper(
    private val toolbarUiDataMapper: ToolbarUiDataMapper,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper,
    private val commonUiBlockMapper: CommonUiBlockMapper
) {

    private fun MutableList<UiData>.fillBlocks(error: ModularError) {
        error.content.forEach { block ->
            addItems { commonUiBlockMapper.uiBlockItemsFor(block) }
        }

        // Spacing example: two actions give space10, button, space8, button, space20; one action
        // gives space10, button, space20; no actions add nothing.
        error.actions.forEachIndexed { index, block ->
            if (index == 0) {
                addItem { SpaceUiData(Spaces.space10) }
            }
            addItem { actionButtonUiBlockMapper.createWidget(block) }

            addItem {
                if (index == error.actions.lastIndex) {
                    SpaceUiData(Spaces.space20)
                } else {
                    SpaceUiData(Spaces.space8)
                }
            }
        }
    }

    /**
     * A missing title still yields a toolbar, built from a default HeaderUiBlock, and the divider
     * flag then falls back through orFalse.
     */
    fun toDialogData(error: ModularError) = error.title.let { toolbar ->
        TitledDialogUiData(
            toolbar = toolbarUiDataMapper.map(toolbar ?: HeaderUiBlock("")),
            divider = toolbar?.divider.orFalse(),
            items = buildMutableList { fillBlocks(error) }
        )
    }
}
