/*
 * Supplies button background colours per interaction state as a closed set of presets plus a
 * Custom case. Each preset packs its default, disabled, pressed and loading colours into one
 * ComposeColorParams, which is the only field.
 */
package ru.belnolor.design_system.compose.buttons.styles

import androidx.compose.runtime.Immutable
import ru.belnolor.design_system.compose.mappers.ComposeColorParams
import ru.belnolor.design_system.compose.theme.Color

@Immutable
sealed class ButtonComposeBackgroundStyle(
    open val backgroundColor: ComposeColorParams
) {

    /**
     * Loading reuses the pressed graphite rather than the teal default.
     */
    data object Additional : ButtonComposeBackgroundStyle(
        backgroundColor = ComposeColorParams(
            default = Color.teal,
            disabled = Color.white,
            pressedDefault = Color.graphite,
            loading = Color.graphite
        )
    )

    data object Primary : ButtonComposeBackgroundStyle(
        backgroundColor = ComposeColorParams(
            default = Color.midnight,
            disabled = Color.paleGray,
            pressedDefault = Color.graphite,
            loading = Color.midnight
        )
    )

    data object Secondary : ButtonComposeBackgroundStyle(
        backgroundColor = ComposeColorParams(
            default = Color.offWhite,
            disabled = Color.paleGray,
            pressedDefault = Color.lightGray,
            loading = Color.lightGray
        )
    )

    /**
     * Disabled keeps the same white as default, so only the pressed and loading states change the
     * look.
     */
    data object Invert : ButtonComposeBackgroundStyle(
        backgroundColor = ComposeColorParams(
            default = Color.white,
            disabled = Color.white,
            pressedDefault = Color.lightGray,
            loading = Color.lightGray
        )
    )

    /**
     * Holds the same colours as Secondary, but as a separate data object it does not compare equal
     * to Secondary, so code that checks the style type can still tell the two apart.
     */
    data object Description : ButtonComposeBackgroundStyle(
        backgroundColor = ComposeColorParams(
            default = Color.offWhite,
            disabled = Color.paleGray,
            pressedDefault = Color.lightGray,
            loading = Color.lightGray
        )
    )

    @Immutable
    data class Custom(
        override val backgroundColor: ComposeColorParams
    ) : ButtonComposeBackgroundStyle(
        backgroundColor = backgroundColor
    )
}
