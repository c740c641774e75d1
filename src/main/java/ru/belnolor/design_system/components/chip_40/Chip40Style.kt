/*
 * Groups the chip's background drawable parameters with the color parameters for title and icons,
 * which Chip40 turns into a drawable and color state lists.
 */
package ru.belnolor.design_system.components.chip_40

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams

/**
 * @param background - стили фона
 * @param title - стили, позволяют отрисовать текст заданного цвета
 * @param icons - стили, позволяют отрисовать иконку заданного цвета
 */
data class Chip40Style(
    val background: DrawableParams,
    val title: ColorParams,
    val icons: ColorParams
) {

    companion object {

        /**
         * Builds a new base style on each call: a background with default, pressed and disabled
         * colors and full corners, while title and icons share the same default and disabled
         * colors.
         */
        fun createDefault(): Chip40Style {
            return Chip40Style(
                background = DrawableParams(
                    defaultColor = R.color.q,
                    pressedDefaultColor = R.color.r,
                    disabledColor = R.color.l,
                    corners = DrawableCorners(Corner.full())
                ),
                title = ColorParams(
                    defaultColor = R.color.n,
                    disabled = R.color.i
                ),
                icons = ColorParams(
                    defaultColor = R.color.n,
                    disabled = R.color.i
                )
            )
        }
    }
}
