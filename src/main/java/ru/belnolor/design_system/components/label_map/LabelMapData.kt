/*
 * Holds what LabelMap.setData shows: optional left and right images, a required title and an arrow
 * flag.
 */
package ru.belnolor.design_system.components.label_map

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

public data class LabelMapData(
    val leftIcon: ComponentIcon.Image? = null,
    val title: ComponentText,
    val rightIcon: ComponentIcon.Image? = null,
    val hasArrow: Boolean = false,
)
