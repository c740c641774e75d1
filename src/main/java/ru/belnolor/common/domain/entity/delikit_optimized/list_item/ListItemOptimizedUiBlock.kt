/*
 * Domain model of one optimized list item: its size, style and state, an optional icon, left and
 * right configurations, per-state title and subtitle colours, and an optional action. It is a
 * UiBlock whose id defaults to an empty string. A secondary constructor takes different parameter
 * names and forwards each one to the primary constructor.
 */
package ru.belnolor.common.domain.entity.delikit_optimized.list_item

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.ControlUiBlockAction
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlColorsData
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlData
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlState
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration.ListItemLeftConfigurationData
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration.ListItemRightConfigurationData

/**
 * Callers of the secondary constructor may leave out both colour lists, which then default to
 * empty; the primary constructor needs them passed. For example, a call naming sizeBlock and
 * remoteIcon goes to the secondary constructor and sets size and icon.
 */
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
) : UiBlock(id) {
    // The payment-method mapper's names; its icon is always a Url (which also keeps the JVM signatures apart).
    constructor(
        id: String = "",
        sizeBlock: SizeListItemUiBlock,
        styleBlock: StyleListItemUiBlock,
        state: ControlState,
        remoteIcon: ControlData.Icon.Url?,
        leftConfigurationData: ListItemLeftConfigurationData?,
        rightConfigurationData: ListItemRightConfigurationData?,
        titleColors: List<ControlColorsData> = emptyList(),
        subtitleColors: List<ControlColorsData> = emptyList(),
        action: ControlUiBlockAction?,
    ) : this(
        id, size = sizeBlock, style = styleBlock, state = state, icon = remoteIcon, left = leftConfigurationData,
        right = rightConfigurationData, titleColors = titleColors, subtitleColors = subtitleColors, action = action
    )
}
