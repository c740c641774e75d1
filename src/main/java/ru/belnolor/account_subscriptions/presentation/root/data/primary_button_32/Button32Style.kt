package ru.belnolor.account_subscriptions.presentation.root.data.primary_button_32

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams

/**
 * Background and title colours, plus a loader animation that matches the background.
 */
sealed class Button32Style(
    val background: DrawableParams,
    val title: ColorParams,
    val loaderAnimationResId: Int,
) {

    /**
     * The disabled default and pressed colours are the same, so a disabled button shows no press
     * feedback.
     */
    data object Black : Button32Style(
        background = DrawableParams(
            enabledDefaultColor = R.color.black,
            enabledPressedColor = R.color.button_pressed,
            disabledDefaultColor = R.color.black_disabled,
            disabledPressedColor = R.color.black_disabled,
            corners = DrawableCorners(Corner.Companion.buttonRadius()),
        ),
        title = ColorParams(
            enabledColorRes = R.color.white,
            disabledColorRes = R.color.text_disabled,
        ),
        loaderAnimationResId = R.raw.loader_on_black,
    )

    /**
     * Black title on a white background; the loader uses the on-white animation.
     */
    data object White : Button32Style(
        background = DrawableParams(
            enabledDefaultColor = R.color.white,
            enabledPressedColor = R.color.button_pressed,
            disabledPressedColor = R.color.button_pressed,
            corners = DrawableCorners(Corner.Companion.buttonRadius()),
        ),
        title = ColorParams(
            enabledColorRes = R.color.black,
            disabledColorRes = R.color.text_disabled,
        ),
        loaderAnimationResId = R.raw.loader_on_white,
    )
}
