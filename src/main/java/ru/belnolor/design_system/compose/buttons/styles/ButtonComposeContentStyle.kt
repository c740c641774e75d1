/*
 * Groups the text and icon colours of a button's content as a closed set of presets plus a Custom
 * case. Each preset gives four ComposeColorParams, one per content part. Presets mostly set only
 * the default and disabled colours, and leave every other state to the ComposeColorParams
 * constructor defaults. Presets are data objects, so every use of the same preset is the same
 * instance and compares equal.
 */
package ru.belnolor.design_system.compose.buttons.styles

import androidx.compose.runtime.Immutable
import ru.belnolor.design_system.compose.mappers.ComposeColorParams
import ru.belnolor.design_system.compose.theme.Color

@Immutable
sealed class ButtonComposeContentStyle(
    open val iconColor: ComposeColorParams,
    open val titleColor: ComposeColorParams,
    open val subtitleColor: ComposeColorParams,
    open val counterTextColor: ComposeColorParams
) {

    /**
     * Icon and title use different colours here (mint and aqua), while subtitle and counter text
     * stay medium gray with no disabled override.
     */
    data object Primary : ButtonComposeContentStyle(
        iconColor = ComposeColorParams(
            default = Color.mint,
            disabled = Color.mediumGray
        ),
        titleColor = ComposeColorParams(
            default = Color.aqua,
            disabled = Color.mediumGray
        ),
        subtitleColor = ComposeColorParams(
            default = Color.mediumGray,
        ),
        counterTextColor = ComposeColorParams(
            default = Color.mediumGray
        )
    )

    /**
     * Icon and title share graphite, and both switch to medium gray when disabled.
     */
    data object Secondary : ButtonComposeContentStyle(
        iconColor = ComposeColorParams(
            default = Color.graphite,
            disabled = Color.mediumGray
        ),
        titleColor = ComposeColorParams(
            default = Color.graphite,
            disabled = Color.mediumGray
        ),
        subtitleColor = ComposeColorParams(
            default = Color.mediumGray,
        ),
        counterTextColor = ComposeColorParams(
            default = Color.mediumGray
        )

    )

    /**
     * Matches Secondary except that the icon and title use orange.
     */
    data object Warning : ButtonComposeContentStyle(
        iconColor = ComposeColorParams(
            default = Color.orange,
            disabled = Color.mediumGray
        ),
        titleColor = ComposeColorParams(
            default = Color.orange,
            disabled = Color.mediumGray
        ),
        subtitleColor = ComposeColorParams(
            default = Color.mediumGray,
        ),
        counterTextColor = ComposeColorParams(
            default = Color.mediumGray
        )
    )

    /**
     * Uses the same mint icon as Primary, but the title is mint too instead of aqua.
     */
    data object Danger : ButtonComposeContentStyle(
        iconColor = ComposeColorParams(
            default = Color.mint,
            disabled = Color.mediumGray
        ),
        titleColor = ComposeColorParams(
            default = Color.mint,
            disabled = Color.mediumGray
        ),
        subtitleColor = ComposeColorParams(
            default = Color.mediumGray,
        ),
        counterTextColor = ComposeColorParams(
            default = Color.mediumGray
        )
    )

    /**
     * This is the only preset that gives subtitle and counter text a disabled colour, so all four
     * parts switch from white to medium gray.
     */
    data object Invert : ButtonComposeContentStyle(
        iconColor = ComposeColorParams(
            default = Color.white,
            disabled = Color.mediumGray
        ),
        titleColor = ComposeColorParams(
            default = Color.white,
            disabled = Color.mediumGray
        ),
        subtitleColor = ComposeColorParams(
            default = Color.white,
            disabled = Color.mediumGray
        ),
        counterTextColor = ComposeColorParams(
            default = Color.white,
            disabled = Color.mediumGray
        )
    )

    /**
     * Every part uses medium gray as its default, the same colour the other presets use when
     * disabled, and no state-specific colour is set.
     */
    data object Disabled : ButtonComposeContentStyle(
        iconColor = ComposeColorParams(
            default = Color.mediumGray
        ),
        titleColor = ComposeColorParams(
            default = Color.mediumGray
        ),
        subtitleColor = ComposeColorParams(
            default = Color.mediumGray
        ),
        counterTextColor = ComposeColorParams(
            default = Color.mediumGray
        )
    )

    /**
     * All four colour groups are required, and none of them falls back to a preset.
     */
    @Immutable
    data class Custom(
        override val iconColor: ComposeColorParams,
        override val titleColor: ComposeColorParams,
        override val subtitleColor: ComposeColorParams,
        override val counterTextColor: ComposeColorParams,
    ) : ButtonComposeContentStyle(
        iconColor = iconColor,
        titleColor = titleColor,
        subtitleColor = subtitleColor,
        counterTextColor = counterTextColor
    )
}
