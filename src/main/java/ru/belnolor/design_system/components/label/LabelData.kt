/*
 * Holds a label's style, optional icon, required title and optional counter, which Label.setData
 * reads.
 */
package ru.belnolor.design_system.components.label

import androidx.compose.runtime.internal.StabilityInferred
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

@StabilityInferred(parameters = 0)
data class LabelData(
    val style: LabelStyle,
    val icon: ComponentIcon.Image? = null,
    val title: ComponentText,
    val counter: ComponentText? = null,
)
