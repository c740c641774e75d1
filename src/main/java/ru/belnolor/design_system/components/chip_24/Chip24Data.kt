package ru.belnolor.design_system.components.chip_24

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

/** A 24dp chip: an optional icon before an optional title. */
data class Chip24Data(
    val chip24Style: Chip24Style = Chip24Style.createDefault(),
    val style: Chip24Style = chip24Style,
    val icon: ComponentIcon.Image? = null,
    val startIcon: ComponentIcon.Image? = icon,
    val title: ComponentText? = null,
    val enabled: Boolean = true,
)
