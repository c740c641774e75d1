/*
 * Describes the fixed set of looks for a large list item: a background drawable with a pressed
 * colour and corners that depend on the item's section, icon tints, text colours and a divider
 * colour resource. Each subclass hands its values to the sealed base constructor, which exposes
 * them as open properties. Grey and White build corners from the optional section through
 * ListItemSectionBuilder.cornersFor and let callers replace only the text colours.
 */
package ru.belnolor.design_system.components.list_item_big

import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.list_item.ListItemSection
import ru.belnolor.design_system.data.list_item.ListItemSectionBuilder
import ru.belnolor.util.android.utils.drawable.DrawableParams

/**
 * The private constructor means that only the nested subclasses can extend this type, so a `when`
 * over the styles can cover every case.
 */
sealed class ListItemBigStyle private constructor(
    open val background: DrawableParams?,
    open val iconPrimary: ColorParams?,
    open val iconEnd: ColorParams?,
    open val textColorParams: TextColorParams?,
    open val divider: Int,
) {

    /**
     * Every value can be overridden here. The default background can read `section` because that
     * parameter is declared before it.
     */
    data class Custom(
        private val section: ListItemSection? = null,
        override val background: DrawableParams =
            DrawableParams(
                defaultColor = R.color.p,
                pressedDefaultColor = R.color.l,
                corners = ListItemSectionBuilder.cornersFor(section)
            ),
        override val iconPrimary: ColorParams? = ColorParams(R.color.u),
        override val iconEnd: ColorParams? = ColorParams(R.color.u),
        override val textColorParams: TextColorParams = TextColorParams(),
        override val divider: Int = R.color.p
    ) : ListItemBigStyle(background, iconPrimary, iconEnd, textColorParams, divider)

    data class Green protected constructor(
        private val section: ListItemSection?,
        private val customTextColorParams: TextColorParams
    ) : ListItemBigStyle(null, null, null, null, 0)

    /**
     * Only the corners depend on `section`. A null section is passed straight to cornersFor.
     */
    data class Grey(
        private val section: ListItemSection? = null,
        private val customTextColorParams: TextColorParams = TextColorParams(),
    ) : ListItemBigStyle(
        background = DrawableParams(
            defaultColor = R.color.p,
            pressedDefaultColor = R.color.l,
            corners = ListItemSectionBuilder.cornersFor(section)
        ),
        iconPrimary = ColorParams(R.color.u),
        iconEnd = ColorParams(R.color.u),
        textColorParams = customTextColorParams,
        divider = R.color.p
    )


    data class Orange protected constructor(
        private val section: ListItemSection?,
        private val customTextColorParams: TextColorParams
    ) : ListItemBigStyle(null, null, null, null, 0)

    /**
     * By default the primary title uses R.color.d and every other text uses R.color.u. Use
     * `copy()` to change a single colour.
     */
    data class TextColorParams(
        val titlePrimary: ColorParams = ColorParams(R.color.d),
        val subtitlePrimary: ColorParams = ColorParams(R.color.u),
        val titleSecondary: ColorParams = ColorParams(R.color.u),
        val subtitleSecondary: ColorParams = ColorParams(R.color.u),
        val counter: ColorParams = ColorParams(R.color.u),
    )

    /**
     * Uses the same layout as Grey, but its background and divider use R.color.b, and its pressed
     * colour is Grey's resting colour, R.color.p.
     */
    data class White(
        private val section: ListItemSection? = null,
        private val customTextColorParams: TextColorParams = TextColorParams(),
    ) : ListItemBigStyle(
        background = DrawableParams(
            defaultColor = R.color.b,
            pressedDefaultColor = R.color.p,
            corners = ListItemSectionBuilder.cornersFor(section)
        ),
        iconPrimary = ColorParams(R.color.u),
        iconEnd = ColorParams(R.color.u),
        textColorParams = customTextColorParams,
        divider = R.color.b
    )

}
