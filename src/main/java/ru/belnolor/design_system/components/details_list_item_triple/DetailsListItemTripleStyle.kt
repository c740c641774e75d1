/*
 * Holds the start, middle and end text colours that DetailsListItemTriple.setData resolves for
 * each view; every preset uses a secondary start text and content_disabled for any disabled text,
 * and they differ only in the middle and end colours.
 */
package ru.belnolor.design_system.components.details_list_item_triple

import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams

/**
 * Text colours of a three-part details row.
 */
data class DetailsListItemTripleStyle(
    val textStartColors: ColorParams,
    val textMiddleColors: ColorParams,
    val textEndColors: ColorParams,
) {

    /**
     * All presets are built on demand; none is cached in the companion.
     */
    companion object {

        /** Secondary start text, primary middle and end. */
        fun default() = DetailsListItemTripleStyle(
            textStartColors = ColorParams(R.color.textSecondary, disabled = R.color.content_disabled),
            textMiddleColors = ColorParams(R.color.content_primary, disabled = R.color.content_disabled),
            textEndColors = ColorParams(R.color.content_primary, disabled = R.color.content_disabled),
        )

        /**
         * Returns default(), so black and default styles are equal.
         */
        fun black() = default()

        /**
         * A getter, not a stored value: each read builds a new default() style, equal to the last
         * one but not the same instance.
         */
        val WHITE_MEDIUM: DetailsListItemTripleStyle get() = default()

        /** All three texts secondary. */
        fun grey() = DetailsListItemTripleStyle(
            textStartColors = ColorParams(R.color.textSecondary, disabled = R.color.content_disabled),
            textMiddleColors = ColorParams(R.color.textSecondary, disabled = R.color.content_disabled),
            textEndColors = ColorParams(R.color.textSecondary, disabled = R.color.content_disabled),
        )

        /** Secondary start text, middle and end in the error colour. */
        fun red() = DetailsListItemTripleStyle(
            textStartColors = ColorParams(R.color.textSecondary, disabled = R.color.content_disabled),
            textMiddleColors = ColorParams(R.color.textError, disabled = R.color.content_disabled),
            textEndColors = ColorParams(R.color.textError, disabled = R.color.content_disabled),
        )
    }
}
