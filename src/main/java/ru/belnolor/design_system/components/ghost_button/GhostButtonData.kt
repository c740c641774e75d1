package ru.belnolor.design_system.components.ghost_button

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

/**
 * A ghost (borderless) button: its title, an optional icon beside it, and whether it takes clicks.
 */
data class GhostButtonData(
    val title: ComponentText,
    val icon: ComponentIcon? = null,
    val isEnabled: Boolean = true,
)
