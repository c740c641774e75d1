/*
 * Groups the colour and drawable parameters a 32-size chip is painted with, and offers ready-made
 * variants. The factories build a fresh instance on each call. The bonus and accent variants start
 * from createDefault and copy only the background colours, so their title and icon colours stay
 * the default content ones. Chip32 turns background into its drawable and title and icons into
 * colour state lists.
 */
package ru.belnolor.design_system.components.chip_32

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.DrawableStroke

/**
 * Background describes the drawable, including corners and an optional stroke; title and icons
 * each hold a default and a disabled colour.
 */
data class Chip32Style(
    val background: DrawableParams,
    val title: ColorParams,
    val icons: ColorParams,
) {

    companion object {

        /**
         * Surface fill with pressed and disabled colours, the chip corner radius and no stroke
         * argument; the base that the bonus and accent variants copy.
         */
        fun createDefault() = Chip32Style(
            background = DrawableParams(
                defaultColor = R.color.surface,
                disabledColor = R.color.surface_disabled,
                pressedDefaultColor = R.color.surface_pressed,
                corners = DrawableCorners(
                    Corner.chipRadius(),
                ),
            ),
            title = ColorParams(
                defaultColor = R.color.content_primary,
                disabled = R.color.content_disabled,
            ),
            icons = ColorParams(
                defaultColor = R.color.content_primary,
                disabled = R.color.content_disabled,
            ),
        )

        /**
         * Same as the default chip but filled with the background colour and given a stroke of the
         * standard width; the stroke colour stays the same when disabled, only the fill changes.
         */
        fun createStroked() = Chip32Style(
            background = DrawableParams(
                defaultColor = ru.belnolor.deli_resources.R.color.background,
                disabledColor = R.color.surface_disabled,
                pressedDefaultColor = R.color.surface_pressed,
                corners = DrawableCorners(
                    Corner.chipRadius(),
                ),
                stroke = DrawableStroke(
                    width = Dimens.strokeWidth(),
                    default = ru.belnolor.deli_resources.R.color.stroke,
                    disabled = ru.belnolor.deli_resources.R.color.stroke,
                ),
            ),
            title = ColorParams(
                defaultColor = R.color.content_primary,
                disabled = R.color.content_disabled,
            ),
            icons = ColorParams(
                defaultColor = R.color.content_primary,
                disabled = R.color.content_disabled,
            ),
        )

        /**
         * The fill uses surface_secondary for both default and disabled, so the background looks
         * the same whether or not the chip is enabled; only pressing changes it, while text and
         * icons still switch to the disabled colour.
         */
        fun createDisabled() = Chip32Style(
            background = DrawableParams(
                defaultColor = R.color.surface_secondary,
                disabledColor = R.color.surface_secondary,
                pressedDefaultColor = R.color.surface_pressed,
                corners = DrawableCorners(
                    Corner.chipRadius(),
                ),
            ),
            title = ColorParams(
                defaultColor = R.color.content_primary,
                disabled = R.color.content_disabled,
            ),
            icons = ColorParams(
                defaultColor = R.color.content_primary,
                disabled = R.color.content_disabled,
            ),
        )

        /** The bonus wallet's chip: the default chip on the bonus colour. */
        fun bonus() = createDefault().copy(
            background = createDefault().background.copy(defaultColor = R.color.bonus, pressedDefaultColor = R.color.bonus_pressed),
        )

        /** An accent-filled chip (the currency wallet's header chips). */
        val activeAccent: Chip32Style
            get() = createDefault().copy(background = createDefault().background.copy(defaultColor = R.color.accent))

        /** The plain default chip, named as the old wallet header calls it. */
        val defaultTextual: Chip32Style
            get() = createDefault()
    }
}
