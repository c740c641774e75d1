package ru.belnolor.design_system.components.chip_48

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

/**
 * A 48dp chip button: a title and/or an icon after it; [isSelected] shows the chip in its
 * selected colours (a chosen option, a used code).
 */
data class Chip48Data(
    val style: Chip48Style,
    val text: ComponentText? = null,
    val title: ComponentText? = text,
    val trailingIcon: ComponentIcon.Image? = null,
    val isSwitchingOn: Boolean = false,
    val isSelected: Boolean = isSwitchingOn,
    val enabled: Boolean = true,
)
