/*
 * Defines a closed set of label colour schemes. Each variant bundles colour resources for the
 * title, icon, ellipse and counter, plus drawable parameters for the background. Every background
 * uses the Corner.label corners, and only WhiteStroke adds a stroke. Most variants are fixed
 * objects, while Custom lets callers override any part. Because the class is sealed, a when over
 * LabelStyle can cover every variant without an else branch.
 */
package ru.belnolor.design_system.components.label

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.DrawableStroke

/**
 * The properties are open so that Custom can redeclare them as data-class properties. The data
 * objects simply pass fixed values to this constructor, so reading any property on a variant
 * returns exactly what that variant passed in.
 */
sealed class LabelStyle(
    open val title: ColorParams,
    open val icon: ColorParams,
    open val ellipse: ColorParams,
    open val counter: ColorParams,
    open val background: DrawableParams,
) {
    /**
     * The defaults here equal White's values: a black title, the neutral accent on the icon,
     * ellipse and counter, and a white background with label corners. Custom() therefore renders
     * like White. Being a data class, it supports copy, so Custom().copy(icon =
     * ColorParams(defaultColor = R.color.label_red_accent)) keeps the white background and black
     * title and changes only the icon. Two instances with equal arguments compare equal.
     */
    data class Custom(
        override val title: ColorParams = ColorParams(defaultColor = R.color.label_black),
        override val icon: ColorParams = ColorParams(defaultColor = R.color.label_neutral_accent),
        override val ellipse: ColorParams = ColorParams(defaultColor = R.color.label_neutral_accent),
        override val counter: ColorParams = ColorParams(defaultColor = R.color.label_neutral_accent),
        override val background: DrawableParams = DrawableParams(
            defaultColor = R.color.label_white, corners = DrawableCorners(Corner.label),
        ),
    ) : LabelStyle(
        title = title,
        icon = icon,
        ellipse = ellipse,
        counter = counter,
        background = background
    )

    /**
     * This is one of the dark-background variants: the title is white, and the icon, ellipse and
     * counter all share the blue accent rather than the background colour.
     */
    data object Blue : LabelStyle(
        title = ColorParams(defaultColor = R.color.label_white),
        icon = ColorParams(defaultColor = R.color.label_blue_accent),
        ellipse = ColorParams(defaultColor = R.color.label_blue_accent),
        counter = ColorParams(defaultColor = R.color.label_blue_accent),
        background = DrawableParams(
            defaultColor = R.color.label_blue, corners = DrawableCorners(Corner.label),
        ),
    )

    data object BlueGrey : LabelStyle(
        title = ColorParams(defaultColor = R.color.label_black),
        icon = ColorParams(defaultColor = R.color.label_neutral_accent),
        ellipse = ColorParams(defaultColor = R.color.label_neutral_accent),
        counter = ColorParams(defaultColor = R.color.label_neutral_accent),
        background = DrawableParams(
            defaultColor = R.color.label_blue_grey, corners = DrawableCorners(Corner.label),
        ),
    )

    /**
     * This follows the same pattern as Blue, with a white title over a black background and the
     * black accent on the three smaller parts.
     */
    data object Black : LabelStyle(
        title = ColorParams(defaultColor = R.color.label_white),
        icon = ColorParams(defaultColor = R.color.label_black_accent),
        ellipse = ColorParams(defaultColor = R.color.label_black_accent),
        counter = ColorParams(defaultColor = R.color.label_black_accent),
        background = DrawableParams(
            defaultColor = R.color.label_black, corners = DrawableCorners(Corner.label),
        ),
    )

    /**
     * This breaks the accent pattern: only the icon takes the cream accent, while the ellipse and
     * counter are black like the title.
     */
    data object Cream : LabelStyle(
        title = ColorParams(defaultColor = R.color.label_black),
        icon = ColorParams(defaultColor = R.color.label_cream_accent),
        ellipse = ColorParams(defaultColor = R.color.label_black),
        counter = ColorParams(defaultColor = R.color.label_black),
        background = DrawableParams(
            defaultColor = R.color.label_cream, corners = DrawableCorners(Corner.label),
        ),
    )

    /**
     * The foreground colours here are identical to BlueGrey and White, so the disabled look comes
     * solely from the grey background colour.
     */
    data object DisabledGrey : LabelStyle(
        title = ColorParams(defaultColor = R.color.label_black),
        icon = ColorParams(defaultColor = R.color.label_neutral_accent),
        ellipse = ColorParams(defaultColor = R.color.label_neutral_accent),
        counter = ColorParams(defaultColor = R.color.label_neutral_accent),
        background = DrawableParams(
            defaultColor = R.color.label_disabled_grey, corners = DrawableCorners(Corner.label),
        ),
    )

    /**
     * This shares Cream's split: the icon uses the light-mint accent, and the ellipse, counter and
     * title are black.
     */
    data object LightMint : LabelStyle(
        title = ColorParams(defaultColor = R.color.label_black),
        icon = ColorParams(defaultColor = R.color.label_light_mint_accent),
        ellipse = ColorParams(defaultColor = R.color.label_black),
        counter = ColorParams(defaultColor = R.color.label_black),
        background = DrawableParams(
            defaultColor = R.color.label_light_mint, corners = DrawableCorners(Corner.label),
        ),
    )

    /**
     * All four foreground parts are black, so Mint and Pamelo differ from each other only in
     * background colour.
     */
    data object Mint : LabelStyle(
        title = ColorParams(defaultColor = R.color.label_black),
        icon = ColorParams(defaultColor = R.color.label_black),
        ellipse = ColorParams(defaultColor = R.color.label_black),
        counter = ColorParams(defaultColor = R.color.label_black),
        background = DrawableParams(
            defaultColor = R.color.label_mint, corners = DrawableCorners(Corner.label),
        ),
    )

    data object Pamelo : LabelStyle(
        title = ColorParams(defaultColor = R.color.label_black),
        icon = ColorParams(defaultColor = R.color.label_black),
        ellipse = ColorParams(defaultColor = R.color.label_black),
        counter = ColorParams(defaultColor = R.color.label_black),
        background = DrawableParams(
            defaultColor = R.color.label_pamelo, corners = DrawableCorners(Corner.label),
        ),
    )

    /**
     * Like Blue and Black, this pairs a white title with a red-accent icon, ellipse and counter
     * over the red background.
     */
    data object Red : LabelStyle(
        title = ColorParams(defaultColor = R.color.label_white),
        icon = ColorParams(defaultColor = R.color.label_red_accent),
        ellipse = ColorParams(defaultColor = R.color.label_red_accent),
        counter = ColorParams(defaultColor = R.color.label_red_accent),
        background = DrawableParams(
            defaultColor = R.color.label_red, corners = DrawableCorners(Corner.label),
        ),
    )

    /**
     * White has no stroke, so on a white screen its edge is visible only through the corner shape.
     * WhiteStroke is the same scheme with an outline added.
     */
    data object White : LabelStyle(
        title = ColorParams(defaultColor = R.color.label_black),
        icon = ColorParams(defaultColor = R.color.label_neutral_accent),
        ellipse = ColorParams(defaultColor = R.color.label_neutral_accent),
        counter = ColorParams(defaultColor = R.color.label_neutral_accent),
        background = DrawableParams(
            defaultColor = R.color.label_white, corners = DrawableCorners(Corner.label),
        ),
    )

    /**
     * This copies White's foreground and background colours and adds a stroke. The stroke width
     * comes from Dimens.labelStroke and its colour is the blue accent. It is the only variant that
     * passes a stroke; every other variant leaves that parameter unset.
     */
    data object WhiteStroke : LabelStyle(
        title = ColorParams(defaultColor = R.color.label_black),
        icon = ColorParams(defaultColor = R.color.label_neutral_accent),
        ellipse = ColorParams(defaultColor = R.color.label_neutral_accent),
        counter = ColorParams(defaultColor = R.color.label_neutral_accent),
        background = DrawableParams(
            defaultColor = R.color.label_white,
            corners = DrawableCorners(Corner.label),
            stroke = DrawableStroke(
                width = Dimens.labelStroke,
                default = R.color.label_blue_accent,
            ),
        ),
    )
}
