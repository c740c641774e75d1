/*
 * Holds optional per-side padding as Int values and offers shared presets that are built on first
 * read. The extension properties at the bottom pass each side through pxToDp and wrap it in dp, so
 * callers get Dp values, and a null side comes out as 0.dp.
 */
package ru.belnolor.design_system.data

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.Dimens
import ru.belnolor.util.android.extensions.pxToDp

data class ComponentPadding(
    val start: Int? = null,
    val top: Int? = null,
    val end: Int? = null,
    val bottom: Int? = null
) {

    companion object {

        /**
         * Each preset is created once, on first access, and the same instance is returned after
         * that; Kotlin's default lazy mode makes that first creation synchronized.
         */
        private val allPaddingLazy = lazy {
            createAllPadding()
        }

        private val zeroPaddingLazy = lazy {
            createZeroPadding()
        }

        private val horizontalPaddingLazy = lazy {
            createHorizontalPadding()
        }

        /**
         * This calls the one-argument constructor, so all four sides get Dimens.defaultPadding.
         */
        private fun createAllPadding() = ComponentPadding(Dimens.defaultPadding)

        /**
         * Only start and end are set here, and top and bottom stay null; the Dp extensions still
         * read those null sides as 0.dp.
         */
        private fun createZeroPadding() = ComponentPadding(start = 0, end = 0)

        private fun createHorizontalPadding() = Dimens.let {
            ComponentPadding(start = it.defaultPadding, end = it.defaultPadding)
        }

        val all: ComponentPadding
            get() = allPaddingLazy.value

        val zero: ComponentPadding
            get() = zeroPaddingLazy.value

        val horizontal: ComponentPadding
            get() = horizontalPaddingLazy.value

        /** The padding list items get unless they say otherwise: the horizontal one. */
        fun default(): ComponentPadding = horizontal

        fun defaultPadding(): ComponentPadding = horizontal

        /** List items and buttons sit at the horizontal padding. */
        fun listItem(): ComponentPadding = horizontal

        fun button(): ComponentPadding = horizontal
    }

    /**
     * Uses one value for every side, so ComponentPadding(8) equals ComponentPadding(8, 8, 8, 8).
     */
    constructor(all: Int) : this(all, all, all, all)
}

/**
 * Because of the elvis fallback, an unset side and a side set to 0 both render as 0.dp.
 */
val ComponentPadding.startDp: Dp get() = start?.pxToDp()?.dp ?: 0.dp
val ComponentPadding.topDp: Dp get() = top?.pxToDp()?.dp ?: 0.dp
val ComponentPadding.endDp: Dp get() = end?.pxToDp()?.dp ?: 0.dp
val ComponentPadding.bottomDp: Dp get() = bottom?.pxToDp()?.dp ?: 0.dp
