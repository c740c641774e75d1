/*
 * Sealed state model for PrimaryButton. Content carries the texts, an optional icon and an enabled
 * flag, while Loading carries only the style; each variant overrides the shared style property.
 */
package ru.belnolor.design_system.components.primary_button

import androidx.compose.runtime.internal.StabilityInferred

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

@StabilityInferred(parameters = 0)
sealed class PrimaryButtonData(
    open val style: PrimaryButtonStyle
) {

    @StabilityInferred(parameters = 0)
    data class Content(
        override val style: PrimaryButtonStyle,
        val title: ComponentText,
        val subtitle: ComponentText? = null,
        val icon: ComponentIcon.Image? = null,
        val enabled: Boolean = true
    ) : PrimaryButtonData(style)

    /**
     * Loading has no enabled flag; PrimaryButton always enables itself in this state.
     */
    @StabilityInferred(parameters = 0)
    data class Loading(
        override val style: PrimaryButtonStyle
    ) : PrimaryButtonData(style)
}
