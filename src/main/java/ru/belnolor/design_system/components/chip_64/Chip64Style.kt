/*
 * Holds the drawable and text colours that Chip64.setData applies; default() gives a
 * large-cornered secondary surface with a primary title and a secondary subtitle, each text
 * greying out when disabled.
 */
package ru.belnolor.design_system.components.chip_64

import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams

/** Colours of a 64dp chip; a selected chip uses the selected colours. */
data class Chip64Style(
    val background: DrawableParams,
    val colorParams: ColorParams,
    val subtitle: ColorParams,
) {
    companion object {
        /**
         * The background colours are passed by position, so their order must match the parameter
         * order of DrawableParams.
         */
        fun default() = Chip64Style(
            background = DrawableParams(R.color.surface_secondary, R.color.surface_disabled, R.color.accent, corners = DrawableCorners(Corner.large)),
            colorParams = ColorParams(R.color.content_primary, disabled = R.color.content_disabled),
            subtitle = ColorParams(R.color.textSecondary, disabled = R.color.content_disabled),
        )
    }
}
