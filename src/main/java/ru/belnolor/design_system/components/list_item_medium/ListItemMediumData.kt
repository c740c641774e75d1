package ru.belnolor.design_system.components.list_item_medium

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

/** A medium list row: an icon, a title and a subtitle over the style's background. */
data class ListItemMediumData(
    val style: ListItemMediumStyle,
    val title: ComponentText,
    val subtitle: ComponentText? = null,
    val icon: ComponentIcon.Image? = null,
)
