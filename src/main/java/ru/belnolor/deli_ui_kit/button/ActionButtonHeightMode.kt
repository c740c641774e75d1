/*
 * Sets pixel heights and corner radii for action buttons through three preset objects, plus Custom
 * for any other pair. Each preset converts its height from dp once, when its object is first
 * initialised.
 */
package ru.belnolor.deli_ui_kit.button

import ru.belnolor.design_system.Corner
import ru.belnolor.util.android.extensions.intDpToPx

sealed class ActionButtonHeightMode(open val height: Int, open val corners: Float) {

    object Default : ActionButtonHeightMode(
        height = 64.intDpToPx(),
        corners = Corner.radius16
    )

    object Middle : ActionButtonHeightMode(
        height = 56.intDpToPx(),
        corners = Corner.radius16
    )

    object Thin : ActionButtonHeightMode(
        height = 48.intDpToPx(),
        corners = Corner.radius12
    )

    /**
     * Unlike the presets, Custom takes height as given, with no dp conversion.
     */
    data class Custom(override val height: Int, override val corners: Float) : ActionButtonHeightMode(
        height = height,
        corners = corners
    )
}
