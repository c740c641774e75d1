/*
 * Maps a title block to a centered sheet title item that carries only the block's title text.
 */
package ru.belnolor.components.presentation.mapper

import ru.belnolor.common.domain.entity.InfoTitleUiBlock
import ru.belnolor.components.data.ui.SheetCenteredTitleUiData
import ru.belnolor.util.android.utils.recycler.UiData

class InfoTitleUiDataMapper {

    fun map(block: InfoTitleUiBlock): UiData {
        return SheetCenteredTitleUiData(block.title)
    }
}
