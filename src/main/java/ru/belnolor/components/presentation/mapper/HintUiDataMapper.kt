package ru.belnolor.components.presentation.mapper

import ru.belnolor.common.domain.entity.InfoTitleUiBlock
import ru.belnolor.common.domain.entity.InfoTopicUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.data.ui.DividerUiData
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.util.android.extensions.addLazy
import ru.belnolor.util.android.extensions.buildLazyList
import ru.belnolor.util.android.utils.recycler.UiData

class HintUiDataMapper(
    private val titleUiDataMapper: InfoTitleUiDataMapper,
    private val topicUiDataMapper: InfoTopicUiDataMapper,
    private val actionButtonUiBlockMapper: ActionButtonUiBlockMapper
) {

    /**
     * Only the first title block is used and any others are dropped. It is framed by 16 spacers
     * and a divider. Topics always come before buttons, whatever the input order.
     */
    fun toUiData(blocks: List<UiBlock>): List<UiData> = buildLazyList {
        val asSequence = blocks.asSequence()
        asSequence.filterIsInstance<InfoTitleUiBlock>().firstOrNull()?.let {
            addLazy { SpaceUiData(Spaces.space16) }
            addLazy { titleUiDataMapper.map(it) }
            addLazy { SpaceUiData(Spaces.space16) }
            addLazy { DividerUiData }
            addLazy { SpaceUiData(Spaces.space16) }
        }

        // The list is empty here only when no title was found, so topics still get a leading 16
        // spacer.
        if (isEmpty()) addLazy { SpaceUiData(Spaces.space16) }
        asSequence.filterIsInstance<InfoTopicUiBlock>().forEach { block ->
            addLazy { topicUiDataMapper.map(block) }
            addLazy { SpaceUiData(Spaces.space24) }
        }
        asSequence.filterIsInstance<ActionButtonUiBlock>().forEach { block ->
            addLazy { actionButtonUiBlockMapper.createWidget(block, 0) }
            addLazy { SpaceUiData(Spaces.space24) }
        }
    }

    /**
     * Title blocks are ignored here. Each topic or button is preceded by a 24 spacer, and a
     * closing 24 spacer is added only if something was emitted, so empty input gives an empty
     * list.
     */
    fun toTitledUiData(blocks: List<UiBlock>): List<UiData> = buildLazyList {
        val asSequence = blocks.asSequence()

        asSequence.filterIsInstance<InfoTopicUiBlock>().forEach { block ->
            addLazy { SpaceUiData(Spaces.space24) }
            addLazy { topicUiDataMapper.map(block) }
        }
        asSequence.filterIsInstance<ActionButtonUiBlock>().forEach { block ->
            addLazy { SpaceUiData(Spaces.space24) }
            addLazy { actionButtonUiBlockMapper.createWidget(block) }
        }
        if (isNotEmpty()) addLazy { SpaceUiData(Spaces.space24) }
    }
}
