/*
 * Turns a flat list of hint blocks into recycler items, grouping them by kind rather than keeping
 * their input order: the title first, then every topic, then every action button, with spacer
 * items between them. There are two layouts: toUiData is for a sheet that draws its own title and
 * divider, and toTitledUiData is for content placed under an existing title, where the spacing
 * goes before each item.
 */
package ru.belnolor.components.presentation.mapper

import ru.belnolor.common.domain.entity.InfoTitleUiBlock
import ru.belnolor.common.domain.entity.InfoTopicUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.data.ui.DividerUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.UiData

class HintUiDataMapper(
    private val titleUiDataMapper: InfoTitleUiDataMapper,
    private val topicUiDataMapper: InfoTopicUiDataMapper,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper
) {

    fun toUiData(blocks: List<UiBlock>): List<UiData> = buildMutableList {
        val asSequence = blocks.asSequence()
        // Only the first title block is used; any further title blocks are dropped.
        asSequence.filterIsInstance<InfoTitleUiBlock>().firstOrNull()?.let {
            addItem { SpaceUiData(Spaces.space16) }
            addItem { titleUiDataMapper.map(it) }
            addItem { SpaceUiData(Spaces.space16) }
            addItem { DividerUiData }
            addItem { SpaceUiData(Spaces.space16) }
        }

        // With no title the list is still empty at this point, so a top spacer takes the title's
        // place.
        if (isEmpty()) addItem { SpaceUiData(Spaces.space16) }
        asSequence.filterIsInstance<InfoTopicUiBlock>().forEach { block ->
            addItem { topicUiDataMapper.map(block) }
            addItem { SpaceUiData(Spaces.space24) }
        }
        asSequence.filterIsInstance<ActionButtonUiBlock>().forEach { block ->
            addItem { actionButtonUiBlockMapper.createWidget(block, 0) }
            addItem { SpaceUiData(Spaces.space24) }
        }
    }

    fun toTitledUiData(blocks: List<UiBlock>): List<UiData> = buildMutableList {
        val asSequence = blocks.asSequence()

        asSequence.filterIsInstance<InfoTopicUiBlock>().forEach { block ->
            addItem { SpaceUiData(Spaces.space24) }
            addItem { topicUiDataMapper.map(block) }
        }
        asSequence.filterIsInstance<ActionButtonUiBlock>().forEach { block ->
            addItem { SpaceUiData(Spaces.space24) }
            addItem { actionButtonUiBlockMapper.createWidget(block) }
        }
        // The closing spacer is added only when something was added, so [topic, button] gives
        // space24, topic, space24, button, space24, and an input with no topics or buttons gives
        // an empty list.
        if (isNotEmpty()) addItem { SpaceUiData(Spaces.space24) }
    }
}
