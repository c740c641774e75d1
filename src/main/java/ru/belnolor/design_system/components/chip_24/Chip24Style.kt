/*
 * Holds the three colour sets a Chip24 applies in setData; createDefault builds a fully rounded
 * surface chip with primary content and disabled colours, and defaultStyle returns the same thing.
 */
package ru.belnolor.design_system.components.chip_24

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams

/** Colours of a 24dp chip: its background, title and icon. */
data class Chip24Style(
    val background: DrawableParams,
    val title: ColorParams,
    val icon: ColorParams,
) {
    companion object {
        fun defaultStyle() = createDefault()

        /**
         * Each call builds a new instance.
         */
        fun createDefault() = Chip24Style(
            background = DrawableParams(R.color.surface, R.color.surface_disabled, corners = DrawableCorners(Corner.full())),
            title = ColorParams(R.color.content_primary, disabled = R.color.content_disabled),
            icon = ColorParams(R.color.content_primary, disabled = R.color.content_disabled),
        )
    }
}
