/*
 * Defines two fixed button looks, each bundling background colors and corners, title colors, and a
 * raw loader animation resource matched to its background. Both share the same pressed color and
 * button corner radius.
 */
package ru.belnolor.account_subscriptions.presentation.root.data.primary_button_32

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams

sealed class Button32Style(
    val background: DrawableParams,
    val title: ColorParams,
    val loaderAnimationResId: Int,
) {

    /**
     * Black sets a disabled background color, so when disabled both its fill and its title color
     * change.
     */
    data object Black : Button32Style(
        background = DrawableParams(
            defaultColor = R.color.black,
            pressedDefaultColor = R.color.button_pressed,
            disabledColor = R.color.black_disabled,
            corners = DrawableCorners(Corner.buttonRadius),
        ),
        title = ColorParams(
            defaultColor = R.color.white,
            disabled = R.color.text_disabled,
        ),
        loaderAnimationResId = R.raw.loader_on_black,
    )

    /**
     * White passes no disabledColor, so its disabled fill is left to the DrawableParams default;
     * only the title is given the disabled text color.
     */
    data object White : Button32Style(
        background = DrawableParams(
            defaultColor = R.color.white,
            pressedDefaultColor = R.color.button_pressed,
            corners = DrawableCorners(Corner.buttonRadius),
        ),
        title = ColorParams(
            defaultColor = R.color.black,
            disabled = R.color.text_disabled,
        ),
        loaderAnimationResId = R.raw.loader_on_white,
    )
}
