/*
 * Models the three kinds of chip content: an icon alone, title and subtitle text, or both text and
 * an image, where the image may be null.
 */
package ru.belnolor.design_system.compose.chip

import ru.belnolor.design_system.data.ComponentIcon

sealed interface ChipConfigurationData {
    data class Icon(val image: ComponentIcon.Image) : ChipConfigurationData
    data class Text(
        val title: String = "",
        val subtitle: String = "",
    ) : ChipConfigurationData

    data class FullContent(
        val title: String,
        val subtitle: String,
        val image: ComponentIcon.Image?,
    ) : ChipConfigurationData
}
