package ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration

import ru.belnolor.common.domain.entity.delikit_optimized.ToggleType
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlData

sealed class ListItemRightConfigurationData {

    data class TextIcon(
        val button: ControlData.Icon?,
        val title: String,
        val subtitle: String,
    ) : ListItemRightConfigurationData()

    data class Toggle(
        val type: ToggleType,
        val control: ControlData.Toggle?,
    ) : ListItemRightConfigurationData()
}
