/*
 * Holds the name and value colours of a two-line details row; each preset builds a new instance,
 * and every colour set falls back to content_disabled when disabled.
 */
package ru.belnolor.design_system.components.details_list_item_double

import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams

/**
 * Text colours of a two-line details row.
 */
data class DetailsListItemDoubleStyle(
    val nameTextColors: ColorParams,
    val valueTextColors: ColorParams,
) {

    companion object {

        /** Secondary name over a primary value. */
        fun default() = DetailsListItemDoubleStyle(
            nameTextColors = ColorParams(R.color.textSecondary, disabled = R.color.content_disabled),
            valueTextColors = ColorParams(R.color.content_primary, disabled = R.color.content_disabled),
        )

        /**
         * Identical to default(): a secondary name over a primary value.
         */
        fun black() = default()

        /** Both lines secondary. */
        fun grey() = DetailsListItemDoubleStyle(
            nameTextColors = ColorParams(R.color.textSecondary, disabled = R.color.content_disabled),
            valueTextColors = ColorParams(R.color.textSecondary, disabled = R.color.content_disabled),
        )
    }
}
