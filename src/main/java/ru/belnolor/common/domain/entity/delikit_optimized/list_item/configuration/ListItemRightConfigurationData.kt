/*
 * Right part of a list item: either text with an icon, or a typed toggle.
 */
package ru.belnolor.common.domain.entity.delikit_optimized.list_item.configuration

import ru.belnolor.common.domain.entity.delikit_optimized.ToggleType
import ru.belnolor.common.domain.entity.delikit_optimized.common.ControlData

sealed class ListItemRightConfigurationData {

    /**
     * button defaults to icon, title to topTitle and subtitle to bottomTitle. For example, setting
     * only topTitle A also makes title A.
     */
    data class TextIcon(
        val icon: ControlData.Icon? = null,
        val topTitle: String = "",
        val bottomTitle: String = "",
        val button: ControlData.Icon? = icon,
        val title: String = topTitle,
        val subtitle: String = bottomTitle,
    ) : ListItemRightConfigurationData()

    /**
     * control may be null, which leaves only the type set.
     */
    data class Toggle(
        val type: ToggleType,
        val control: ControlData.Toggle?,
    ) : ListItemRightConfigurationData()
}
