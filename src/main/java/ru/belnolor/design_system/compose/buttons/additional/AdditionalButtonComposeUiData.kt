/*
 * Describes the Big additional button as immutable data. The sealed parent fixes the additional
 * background, medium text and primary loader, and passes them to ButtonComposeUiData together with
 * the subclass's size, configurations, state and action. Its content colors come from one custom
 * style built in the private companion out of the shared invert, primary and disabled styles. That
 * style is computed once and shared by every instance. Big only picks the size and forwards its
 * own fields, so a new size means another subclass passing a different ButtonComposeSize.
 */
package ru.belnolor.design_system.compose.buttons.additional

import androidx.compose.runtime.Immutable

import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.size.ButtonComposeSize
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeBackgroundStyle
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeContentStyle
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeLoaderStyle
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeStyle
import ru.belnolor.design_system.compose.buttons.styles.ButtonComposeTextStyle
import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.mappers.ComposeColorParams

/**
 * Subclasses override the four constructor properties and hand the same values back up, so the
 * parent's getters match what ButtonComposeUiData receives; componentState and uiAction are
 * renamed to state and action on the way.
 */
@Immutable
sealed class AdditionalButtonComposeUiData(
    override val size: ButtonComposeSize,
    override val leftConfiguration: LeftConfiguration?,
    override val textConfiguration: TextConfiguration?,
    open val componentState: ComponentState,
    open val uiAction: UiAction?
) : ButtonComposeUiData(
    size = size,
    style = ButtonComposeStyle(
        contentStyle = customStyle,
        backgroundStyle = ButtonComposeBackgroundStyle.Additional,
        textStyle = ButtonComposeTextStyle.Medium,
        loaderStyle = ButtonComposeLoaderStyle.Primary
    ),
    leftConfiguration = leftConfiguration,
    textConfiguration = textConfiguration,
    state = componentState,
    action = uiAction
) {

    /**
     * The companion is private, yet the super call above can read customStyle because the
     * companion is initialized on first access, which is that call.
     */
    private companion object {
        /**
         * Only the default slot of each source style is read. For example, the disabled icon color
         * is the Disabled style's default icon color, and the invert style's own pressed or
         * disabled slots are never used.
         */
        val invertStyle = ButtonComposeContentStyle.Invert
        val defaultStyle = ButtonComposeContentStyle.Primary
        val disabledStyle = ButtonComposeContentStyle.Disabled
        /**
         * Pressed is an alias of defaultStyle, so the pressed and selected slots both take Primary
         * colors; repointing defaultStyle changes them too.
         */
        val pressedStyle = defaultStyle

        // Invert colors in the normal state, primary colors once pressed
        val customStyle = ButtonComposeContentStyle.Custom(
            iconColor = ComposeColorParams(
                default = invertStyle.iconColor.default,
                pressedDefault = pressedStyle.iconColor.default,
                disabled = disabledStyle.iconColor.default,
                selected = pressedStyle.iconColor.default
            ),
            titleColor = ComposeColorParams(
                default = invertStyle.titleColor.default,
                pressedDefault = pressedStyle.titleColor.default,
                disabled = disabledStyle.titleColor.default,
                selected = pressedStyle.titleColor.default
            ),
            subtitleColor = ComposeColorParams(
                default = invertStyle.subtitleColor.default,
                pressedDefault = pressedStyle.subtitleColor.default,
                disabled = disabledStyle.subtitleColor.default,
                selected = pressedStyle.subtitleColor.default
            ),
            counterTextColor = ComposeColorParams(
                default = invertStyle.counterTextColor.default,
                pressedDefault = pressedStyle.counterTextColor.default,
                disabled = disabledStyle.counterTextColor.default,
                selected = pressedStyle.counterTextColor.default
            )
        )
    }

    /**
     * Big is the only size here and fixes ButtonComposeSize.Big. Big() with no arguments gives a
     * button with no left or text configuration, Normal state and no action.
     */
    @Immutable
    data class Big(
        override val leftConfiguration: LeftConfiguration? = null,
        override val textConfiguration: TextConfiguration? = null,
        override val componentState: ComponentState = ComponentState.Normal,
        override val uiAction: UiAction? = null
    ) : AdditionalButtonComposeUiData(
        size = ButtonComposeSize.Big,
        leftConfiguration = leftConfiguration,
        textConfiguration = textConfiguration,
        componentState = componentState,
        uiAction = uiAction
    )
}
