/*
 * Holds the display state of a 32-size chip; Chip32.setData reads each field, and a loading end
 * icon overrides iconEnd.
 */
package ru.belnolor.design_system.components.chip_32

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

data class Chip32Data(
    val style: Chip32Style,
    val title: ComponentText,
    val iconStart: ComponentIcon.Image? = null,
    val iconEnd: ComponentIcon.Image? = null,
    val iconEndLoading: Boolean = false,
    val enabled: Boolean = true,
)
