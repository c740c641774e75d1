package ru.belnolor.design_system.components.chip_64

import ru.belnolor.design_system.data.text.ComponentText

/** A 64dp chip with a title and a subtitle; a selected chip can't be chosen again. */
data class Chip64Data(
    val chipStyle: Chip64Style = Chip64Style.default(),
    val title: ComponentText,
    val subtitle: ComponentText? = null,
    val isSelected: Boolean = false,
    val enabled: Boolean = true,
) {
    val isClickable: Boolean get() = enabled && !isSelected
}
