/*
 * Describes a Chip48's background drawable and its title and icon colours, which Chip48.setData
 * turns into a drawable and colour state lists. defaultStyle and standard build a fresh style on
 * each call, while ACCENT is one shared instance.
 */
package ru.belnolor.design_system.components.chip_48

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams

/**
 * In both presets the icon colours equal the title colours.
 */
data class Chip48Style(
    val background: DrawableParams,
    val title: ColorParams,
    val icons: ColorParams,
) {
    /**
     * ACCENT sets no selected colours, so its selected look comes from the defaults of
     * DrawableParams and ColorParams.
     */
    companion object {

        /** Light chip that turns accent-coloured while selected. */
        fun defaultStyle() = Chip48Style(
            background = DrawableParams(
                defaultColor = R.color.t,
                selectedColor = R.color.q,
                pressedDefaultColor = R.color.surface_pressed,
                pressedSelectedColor = R.color.q,
                disabledColor = R.color.l,
                corners = DrawableCorners(Corner.full()),
            ),
            title = ColorParams(defaultColor = R.color.n, selected = R.color.a, disabled = R.color.o),
            icons = ColorParams(defaultColor = R.color.n, selected = R.color.a, disabled = R.color.o),
        )

        /**
         * Same result as defaultStyle, a new instance each time.
         */
        fun standard() = defaultStyle()

        /** Accent chip, for the main action of a card. */
        val ACCENT = Chip48Style(
            background = DrawableParams(
                defaultColor = R.color.q,
                pressedDefaultColor = R.color.g,
                disabledColor = R.color.l,
                corners = DrawableCorners(Corner.full()),
            ),
            title = ColorParams(defaultColor = R.color.a, disabled = R.color.o),
            icons = ColorParams(defaultColor = R.color.a, disabled = R.color.o),
        )
    }
}
