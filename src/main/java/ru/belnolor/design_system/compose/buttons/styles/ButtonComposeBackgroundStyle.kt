package ru.belnolor.design_system.compose.buttons.styles

import androidx.compose.runtime.Immutable
import ru.belnolor.design_system.compose.mappers.ComposeColorParams
import ru.belnolor.design_system.compose.theme.Color

@Immutable
sealed class ButtonComposeBackgroundStyle(
    open val backgroundColor: ComposeColorParams
) {

    data object Additional : ButtonComposeBackgroundStyle(
        backgroundColor = ComposeColorParams(
            default = Color.instance.color19,
            disabled = Color.instance.colorWhite,
            pressed = Color.instance.color2,
            loading = Color.instance.color2
        )
    )

    data object Primary : ButtonComposeBackgroundStyle(
        backgroundColor = ComposeColorParams(
            default = Color.instance.color50,
            disabled = Color.instance.color9,
            pressed = Color.instance.color2,
            loading = Color.instance.color50
        )
    )

    data object Secondary : ButtonComposeBackgroundStyle(
        backgroundColor = ComposeColorParams(
            default = Color.instance.color10,
            disabled = Color.instance.color9,
            pressed = Color.instance.color8,
            loading = Color.instance.color8
        )
    )

    /**
     * Disabled matches default here, so the background alone does not change when the button is
     * disabled.
     */
    data object Invert : ButtonComposeBackgroundStyle(
        backgroundColor = ComposeColorParams(
            default = Color.instance.colorWhite,
            disabled = Color.instance.colorWhite,
            pressed = Color.instance.color8,
            loading = Color.instance.color8
        )
    )

    /**
     * Same colors as Secondary, but a separate data object, so the two never compare equal.
     */
    data object Description : ButtonComposeBackgroundStyle(
        backgroundColor = ComposeColorParams(
            default = Color.instance.color10,
            disabled = Color.instance.color9,
            pressed = Color.instance.color8,
            loading = Color.instance.color8
        )
    )

    @Immutable
    data class Custom(
        override val backgroundColor: ComposeColorParams
    ) : ButtonComposeBackgroundStyle(
        backgroundColor = backgroundColor
    )
}
