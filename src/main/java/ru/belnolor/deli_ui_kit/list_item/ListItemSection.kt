/*
 * Each subclass pairs one fixed background drawable with a side padding in pixels. The subclass
 * chooses the drawable and the caller may set the padding, so equality compares the padding alone.
 */
package ru.belnolor.deli_ui_kit.list_item

import androidx.annotation.DrawableRes
import ru.belnolor.deli_ui_kit.R
import ru.belnolor.util.android.extensions.intDpToPx

sealed class ListItemSection(@DrawableRes val backgroundId: Int, open val sidePadding: Int) {
    /**
     * None has no default, so callers must always pass its padding.
     */
    data class None(override val sidePadding: Int) : ListItemSection(R.drawable.g, sidePadding)

    /**
     * Sole, Bottom, Top and Middle default to 20 dp converted to pixels.
     */
    data class Sole(override val sidePadding: Int = defaultSidePadding) :
        ListItemSection(R.drawable.h, sidePadding)

    data class Bottom(override val sidePadding: Int = defaultSidePadding) :
        ListItemSection(R.drawable.e, sidePadding)

    data class Top(override val sidePadding: Int = defaultSidePadding) :
        ListItemSection(R.drawable.i, sidePadding)

    data class Middle(override val sidePadding: Int = defaultSidePadding) :
        ListItemSection(R.drawable.f, sidePadding)

    private companion object {
        /**
         * The lazy conversion runs once, on the first default use, not when the class loads.
         */
        private val defaultSidePaddingLazy = lazy { 20.intDpToPx() }

        val defaultSidePadding get() = defaultSidePaddingLazy.value
    }
}
