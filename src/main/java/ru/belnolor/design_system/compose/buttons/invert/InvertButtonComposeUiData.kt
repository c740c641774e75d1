/*
 * Describes invert buttons as immutable data. The sealed parent fixes secondary content colors,
 * invert background, medium text and secondary loader, and passes them with the subclass's size,
 * configurations, state and action to ButtonComposeUiData. Each subclass picks a size and forwards
 * only the configurations it accepts; the rest fall back to the parent's null defaults. Medium
 * takes left and text, Small only left, and both icon variants take none, use Big size and keep
 * their image in their own field.
 */
package ru.belnolor.design_system.compose.buttons.invert

import androidx.annotation.DrawableRes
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
import ru.belnolor.design_system.data.ComponentIcon

/**
 * Every parent parameter except size has a default, which is what lets subclasses omit
 * configurations instead of passing null explicitly.
 */
@Immutable
sealed class InvertButtonComposeUiData(
    override val size: ButtonComposeSize,
    override val leftConfiguration: LeftConfiguration? = null,
    override val textConfiguration: TextConfiguration? = null,
    override val rightConfiguration: RightConfiguration? = null,
    open val componentState: ComponentState = ComponentState.Normal,
    open val uiAction: UiAction? = null
) : ButtonComposeUiData(
    size = size,
    style = ButtonComposeStyle(
        contentStyle = ButtonComposeContentStyle.Secondary,
        backgroundStyle = ButtonComposeBackgroundStyle.Invert,
        textStyle = ButtonComposeTextStyle.Medium,
        loaderStyle = ButtonComposeLoaderStyle.Secondary
    ),
    leftConfiguration = leftConfiguration,
    textConfiguration = textConfiguration,
    rightConfiguration = rightConfiguration,
    state = componentState,
    action = uiAction
) {

    /**
     * Medium() with no arguments is a Normal button with no content and no action; its right
     * configuration always reaches the parent as null.
     */
    @Immutable
    data class Medium(
        override val leftConfiguration: LeftConfiguration? = null,
        override val textConfiguration: TextConfiguration? = null,
        override val componentState: ComponentState = ComponentState.Normal,
        override val uiAction: UiAction? = null
    ) : InvertButtonComposeUiData(
        size = ButtonComposeSize.Medium,
        leftConfiguration = leftConfiguration,
        textConfiguration = textConfiguration,
        componentState = componentState,
        uiAction = uiAction
    )

    /**
     * Small has no text parameter, so the parent always gets a null textConfiguration and only a
     * left configuration can be set.
     */
    @Immutable
    data class Small(
        override val leftConfiguration: LeftConfiguration? = null,
        override val componentState: ComponentState = ComponentState.Normal,
        override val uiAction: UiAction? = null
    ) : InvertButtonComposeUiData(
        size = ButtonComposeSize.Small,
        leftConfiguration = leftConfiguration,
        componentState = componentState,
        uiAction = uiAction
    )

    /**
     * Icon sends no configurations up, so the image is held only in this field. Unlike the other
     * variants, componentState and uiAction have no defaults and must be given, though the action
     * may be null.
     */
    @Immutable
    data class Icon(
        val image: ComponentIcon.Image,
        override val componentState: ComponentState,
        override val uiAction: UiAction?
    ) : InvertButtonComposeUiData(
        size = ButtonComposeSize.Big,
        componentState = componentState,
        uiAction = uiAction
    )

    @Immutable
    data class IconRes(
        @DrawableRes
        val imageResId: Int,
        override val componentState: ComponentState,
        override val uiAction: UiAction?
    ) : InvertButtonComposeUiData(
        size = ButtonComposeSize.Big,
        componentState = componentState,
        uiAction = uiAction
    )
}
