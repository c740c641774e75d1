package ru.belnolor.design_system.components.divider

import androidx.annotation.ColorRes
import ru.belnolor.design_system.R
import ru.belnolor.util.android.extensions.intDpToPx

/**
 * A horizontal divider between list items: a thin line of [color] inset by [startPadding], or a
 * thick block separating sections.
 */
sealed class DividerData(@ColorRes open val color: Int, open val size: Int) {

    data class Thin(
        @ColorRes override val color: Int = R.color.divider,
        override val size: Int = 1.intDpToPx(),
        val startPadding: Int = 0,
    ) : DividerData(color, size)

    data object Thick : DividerData(R.color.surface_secondary, 8.intDpToPx())
}
