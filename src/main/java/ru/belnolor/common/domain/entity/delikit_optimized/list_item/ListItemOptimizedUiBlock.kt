package ru.belnolor.common.domain.entity.delikit_optimized.list_item

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.ControlUiBlockAction
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlColorsData
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlData
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlState
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration.ListItemLeftConfigurationData
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration.ListItemRightConfigurationData

data class ListItemOptimizedUiBlock(
    override val id: String = "",
    val size: SizeListItemUiBlock,
    val style: StyleListItemUiBlock,
    val state: ControlState,
    val icon: ControlData.Icon?,
    val left: ListItemLeftConfigurationData?,
    val right: ListItemRightConfigurationData?,
    val titleColors: List<ControlColorsData>,
    val subtitleColors: List<ControlColorsData>,
    val action: ControlUiBlockAction?,
) : UiBlock(id)
