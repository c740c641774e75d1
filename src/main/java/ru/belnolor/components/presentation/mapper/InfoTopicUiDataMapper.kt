/*
 * Maps a topic block to an info topic item, passing the block's title and description through
 * unchanged.
 */
package ru.belnolor.components.presentation.mapper

import ru.belnolor.common.domain.entity.InfoTopicUiBlock
import ru.belnolor.components.data.ui.InfoTopicUiData
import ru.belnolor.util.android.utils.recycler.UiData

class InfoTopicUiDataMapper {

    fun map(block: InfoTopicUiBlock): UiData {
        return InfoTopicUiData(block.title, block.description)
    }
}
