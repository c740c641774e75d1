/*
 * Maps a legacy space block to a spacer item by picking one of four dimension resources by size
 * and converting it to pixels through ResourceManager.
 */
package ru.belnolor.components.presentation.mapper.item

import ru.belnolor.common.domain.entity.SpaceLegacyUiBlock
import ru.belnolor.common.domain.exceptions.UnknownItemException
import ru.belnolor.components.R
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.util.domain.ResourceManager

class SpaceBlockUiDataMapper(private val resourceManager: ResourceManager) {

    fun toSpaceUiData(block: SpaceLegacyUiBlock): SpaceUiData {
        // Any Size other than the four listed throws UnknownItemException rather than falling back
        // to a default height.
        val size = when (block.size) {
            is SpaceLegacyUiBlock.Size.Size5 -> R.dimen.space_5
            is SpaceLegacyUiBlock.Size.Size10 -> R.dimen.space_10
            is SpaceLegacyUiBlock.Size.Size15 -> R.dimen.space_15
            is SpaceLegacyUiBlock.Size.Size20 -> R.dimen.space_20
            else -> throw UnknownItemException(block.size)
        }
        return SpaceUiData(resourceManager.getDimensionPixelSize(size))
    }
}
